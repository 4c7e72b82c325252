/*
 * Drives a device-management screen for the current home: it loads the home detail, deletes an
 * owned device, a shared device or a group, and saves a new device order. Each delete path calls
 * TuyaApiManager changeDataSuccess on success and then reloads the home detail, so observers of
 * getHomeDetail2 receive the refreshed lists. Requests raise the base class loading state with
 * postShowLoading, and their callbacks clear it with showLoadingSuccessAsync. sortResult reports
 * whether a reorder was accepted.
 */
package com.solvivik.smart.device.viewmodel;

import android.app.Activity;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.apkfuns.logutils.LogUtils;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.DeviceAndGroupInHomeBean;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.interior.enums.BizParentTypeEnum;
import com.calverex.smart.sdk.api.IResultCallback;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.device.R;
import com.solvivik.smart.tuya.bean.BaseDeviceBean;
import com.solvivik.smart.tuya.manager.TuyaApiManager;

import java.util.ArrayList;
import java.util.List;

public class DeviceManagerViewModel extends BaseViewModel {

    /**
     * Holds the latest HomeBean. It is set even when both device lists are empty, so observers get
     * the bean alongside the empty-data state.
     */
    private MutableLiveData<HomeBean> homeDetail = new MutableLiveData<>();
    /**
     * True after sortDevInHome succeeds, false after it fails.
     */
    private MutableLiveData<Boolean> sortResult = new MutableLiveData<>();

    public DeviceManagerViewModel(@NonNull Application application) {
        super(application);
        loadHomeDetail();
    }

    /**
     * Unbinds a device owned by this account. The loading state is cleared on both outcomes; on
     * error nothing is reloaded, so the shown list stays as it was.
     */
    private void removeDevice(String devId) {
        postShowLoading();
        ThingHomeSdk.newDeviceInstance(devId).removeDevice(new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                showLoadingSuccessAsync();
                LogUtils.i("onResponseException" + error);
            }

            @Override
            public void onSuccess() {
                showLoadingSuccessAsync();
                TuyaApiManager.getInstance().changeDataSuccess();
                loadHomeDetail();
            }
        });
    }

    /**
     * Dissolves a group by its numeric id. On error it only logs; on success it clears loading,
     * notifies and reloads like the device paths.
     */
    private void dismissGroup(long groupId) {
        ThingHomeSdk.newGroupInstance(groupId).dismissGroup(new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                LogUtils.i("onResponseException" + errorMessage);
            }

            @Override
            public void onSuccess() {
                showLoadingSuccessAsync();
                TuyaApiManager.getInstance().changeDataSuccess();
                loadHomeDetail();
            }
        });
    }

    /**
     * Removes a device that another account shared to this one, using the share API rather than
     * unbinding the device.
     */
    private void removeSharedDevice(String devId) {
        postShowLoading();
        ThingHomeSdk.getDeviceShareInstance().removeReceivedDevShare(devId, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                showLoadingSuccessAsync();
                LogUtils.i("onResponseException" + error);
            }

            @Override
            public void onSuccess() {
                showLoadingSuccessAsync();
                TuyaApiManager.getInstance().changeDataSuccess();
                loadHomeDetail();
            }
        });
    }

    /**
     * On error it posts the empty state and delivers no HomeBean, so homeDetail keeps its previous
     * value.
     */
    public void loadHomeDetail() {
        postShowLoading();
        ThingHomeSdk.newHomeInstance(getHomeId()).getHomeDetail(new IThingHomeResultCallback() {
            @Override
            public void onError(String code, String error) {
                postEmptyData();
                showLoadingSuccessAsync();
            }

            @Override
            public void onSuccess(HomeBean homeBean) {
                showLoadingSuccessAsync();
                // The empty state is posted only when both the owned and the shared device lists
                // have size 0; the bean is still delivered on the next line.
                if (homeBean.getDeviceList().size() == 0 && homeBean.getSharedDeviceList().size() == 0) {
                    postEmptyData();
                }
                homeDetail.setValue(homeBean);
            }
        });
    }

    public MutableLiveData<HomeBean> getHomeDetail2() {
        return homeDetail;
    }

    /**
     * Display type 0 gives a single-column list; any other value gives a two-column grid.
     */
    public RecyclerView.LayoutManager getLayoutManager(Activity activity) {
        if (getDisplayType() == 0) {
            return new LinearLayoutManager(activity);
        }
        return new GridLayoutManager(activity, 2);
    }

    public MutableLiveData<Boolean> getSortResult() {
        return sortResult;
    }

    /**
     * The group check comes first, so a bean flagged as a group is dismissed whatever its share
     * flag. A non-group shared device goes to removeSharedDevice; everything else is unbound.
     */
    public void deleteDevice(BaseDeviceBean device) {
        if (device.isGroup()) {
            dismissGroup(device.getGroupId());
        } else if (device.getIsShare()) {
            removeSharedDevice(device.getDevId());
        } else {
            removeDevice(device.getDevId());
        }
    }

    /**
     * Sends one DeviceAndGroupInHomeBean per entry, in sortedList order, so the list order becomes
     * the home order. Each bizId comes from getDevId and each bizType comes from isGroup.
     */
    public void sortDevices(List<BaseDeviceBean> sortedList) {
        postShowLoading();
        List<DeviceAndGroupInHomeBean> newList = new ArrayList<>();
        for (BaseDeviceBean device : sortedList) {
            DeviceAndGroupInHomeBean da = new DeviceAndGroupInHomeBean();
            da.setBizId(device.getDevId());
            da.setBizType(device.isGroup() ? BizParentTypeEnum.GROUP.getType() : BizParentTypeEnum.DEVICE.getType());
            newList.add(da);
        }
        // The home id selects the home instance and is also passed as a string argument.
        ThingHomeSdk.newHomeInstance(getHomeId()).sortDevInHome(
                String.valueOf(getHomeId()),
                newList,
                new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        showLoadingSuccessAsync();
                        LogUtils.i("onResponseException" + error);
                        sortResult.setValue(false);
                    }

                    @Override
                    public void onSuccess() {
                        showLoadingSuccessAsync();
                        // On success a toast is shown before sortResult becomes true.
                        showToast(getString(R.string.success));
                        sortResult.setValue(true);
                    }
                }
        );
    }
}
