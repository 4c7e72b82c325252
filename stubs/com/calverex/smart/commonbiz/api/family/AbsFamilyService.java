// Stand-in for the vendor family module's service API (outside code, not served).
package com.calverex.smart.commonbiz.api.family;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.home.sdk.ThingCloudStore;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.api.IThingHomeManager;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;

import java.util.List;

public abstract class AbsFamilyService extends MicroService {
    public abstract long getCurrentHomeId();

    public abstract void shiftCurrentFamily(long homeId, String homeName);

    public abstract void getHomeDetail(IThingHomeResultCallback callback, boolean fromCloud);

    private final List<OnFamilyChangeObserver> shiftObservers = new java.util.concurrent.CopyOnWriteArrayList<>();

    public void registerFamilyShiftObserver(OnFamilyChangeObserver observer) {
        shiftObservers.add(observer);
    }

    public void unRegisterFamilyShiftObserver(OnFamilyChangeObserver observer) {
        shiftObservers.remove(observer);
    }

    /** Tells the observers that the current home is now this one. */
    protected void notifyFamilyShift(long homeId, String homeName) {
        for (OnFamilyChangeObserver observer : shiftObservers) {
            observer.onFamilyShift(homeId, homeName);
        }
    }

    /** The user's homes as last loaded. */
    public List<HomeBean> getCurrentHomeBeanList() {
        return ThingCloudStore.get().homeList();
    }

    public HomeProxy getHomeProxy() {
        return new HomeProxy();
    }

    /** The SDK's home calls, as the family module reaches them. */
    public static class HomeProxy {
        public IThingHomeManager getHomeManager() {
            return ThingHomeSdk.getHomeManagerInstance();
        }
    }

    private final java.util.Map<Long, com.calverex.smart.commonbiz.api.family.bean.FamilyExtraInfoBean> homeExtraCache =
            new java.util.concurrent.ConcurrentHashMap<>();

    /** The extra info of the homes whose details were loaded, by home id. */
    public java.util.Map<Long, com.calverex.smart.commonbiz.api.family.bean.FamilyExtraInfoBean> getHomeExtraCache() {
        return homeExtraCache;
    }

    /** The current home's name, or null when there is none. */
    public String getCurrentHomeName() {
        HomeBean home = getCurrentHomeBean();
        return home == null ? null : home.getName();
    }

    /** The current home as the SDK holds it, or null when there is none. */
    public HomeBean getCurrentHomeBean() {
        return ThingHomeSdk.newHomeInstance(getCurrentHomeId()).getHomeBean();
    }

    /** The SDK's home object of the current home. */
    public com.calverex.smart.home.sdk.api.IThingHome getThingHome() {
        return ThingHomeSdk.newHomeInstance(getCurrentHomeId());
    }
}
