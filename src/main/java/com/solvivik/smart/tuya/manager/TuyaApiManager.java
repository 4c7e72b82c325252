/*
 * Keeps the app's shared home and device state in one eagerly created singleton and connects it to
 * the home SDK. changeHome is the only method that sets the current home. It stores the bean,
 * saves its id under "home_id" and switches the family service to that home. getHomeId reads the
 * saved id back, so the choice survives restarts. Observers are kept in a list that
 * changeDataSuccess notifies and onDestroy empties.
 */
package com.solvivik.smart.tuya.manager;

import android.app.Activity;

import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingGetHomeListCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.solvivik.smart.api.IApiManager;
import com.solvivik.smart.api.RequestListener;
import com.solvivik.smart.listener.OnDataChangeObserver;
import com.solvivik.smart.utils.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class TuyaApiManager implements IApiManager<HomeBean> {
    /**
     * Built at class load, so getInstance never returns null and all callers share these fields.
     */
    private static final TuyaApiManager instance = new TuyaApiManager();
    /**
     * Stays null until changeHome runs with a non-null bean.
     */
    private HomeBean currentHome;
    private DeviceBean deviceBean;
    private long homeId = -1;
    /**
     * This is an ArrayList, so an observer added twice is notified twice and must be removed
     * twice.
     */
    private final List<OnDataChangeObserver> onDataChangeObservers = new ArrayList<>();

    public static TuyaApiManager getInstance() {
        return instance;
    }

    @Override
    public void startConfigWifi(Activity activity) {
    }

    @Override
    public void getMemberList(RequestListener requestListener) {
    }

    /**
     * Observers are called synchronously, in the order they were registered.
     */
    public void changeDataSuccess() {
        for (OnDataChangeObserver observer : onDataChangeObservers) {
            observer.onDataChanged();
        }
    }

    public HomeBean getCurrentHome() {
        return currentHome;
    }

    public DeviceBean getDeviceBean() {
        return deviceBean;
    }

    public long getHomeId() {
        // The id is read again from preferences on every call, which overwrites the cached field.
        // It is -1 until changeHome saves an id. After changeHome with home id 42, this returns
        // 42.
        homeId = SharedPreferenceUtil.getInstance().get("home_id", (long) -1);
        return homeId;
    }

    @Override
    public void getHomeList(RequestListener requestListener) {
        ThingHomeSdk.getHomeManagerInstance().queryHomeList(new IThingGetHomeListCallback() {
            @Override
            public void onSuccess(List<HomeBean> homeBeans) {
                requestListener.onSuccess(homeBeans);
            }

            @Override
            public void onError(String errorCode, String error) {
                requestListener.onError(errorCode, error);
            }
        });
    }

    public User getUser() {
        return ThingHomeSdk.getUserInstance().getUser();
    }

    public void onDestroy() {
        onDataChangeObservers.clear();
    }

    public void removeListener(OnDataChangeObserver onDataChangeObserver) {
        if (onDataChangeObserver == null) {
            return;
        }
        onDataChangeObservers.remove(onDataChangeObserver);
    }

    public void setDeviceBean(DeviceBean deviceBean) {
        this.deviceBean = deviceBean;
    }

    public void setOnDataChangeObserver(OnDataChangeObserver onDataChangeObserver) {
        onDataChangeObservers.add(onDataChangeObserver);
    }

    @Override
    public void changeHome(HomeBean mHomeBean) {
        // A null bean is ignored, so the current home, the saved id and the family selection all
        // stay as they were.
        if (mHomeBean == null) {
            return;
        }
        homeId = mHomeBean.getHomeId();
        currentHome = mHomeBean;
        // The lookup below is cast without a check, so a family service must be registered under
        // the AbsBizBundleFamilyService class name.
        SharedPreferenceUtil.getInstance().put("home_id", homeId);
        ((AbsBizBundleFamilyService) MicroServiceManager.getInstance()
                .findServiceByInterface(AbsBizBundleFamilyService.class.getName()))
                .shiftCurrentFamily(mHomeBean.getHomeId(), mHomeBean.getName());
    }
}
