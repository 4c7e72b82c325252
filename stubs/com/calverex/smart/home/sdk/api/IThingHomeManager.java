// Stand-in for the vendor home SDK's home list service: makes the homes in ThingCloudStore and lists
// the signed-in user's (with the user's status in each).
package com.calverex.smart.home.sdk.api;

import com.calverex.smart.home.sdk.ThingCloudStore;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingGetHomeListCallback;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;

import java.util.List;

public class IThingHomeManager {

    private final ThingCloudStore store = ThingCloudStore.get();

    public void queryHomeList(IThingGetHomeListCallback callback) {
        if (store.getCurrentUser() == null) {
            store.post(() -> callback.onError(ThingCloudStore.ERR_NOT_LOGIN, "Not signed in"));
            return;
        }
        List<HomeBean> homes = store.homesOfCurrentUser();
        store.post(() -> callback.onSuccess(homes));
    }

    public void createHome(String name, double lon, double lat, String geoName, List<String> rooms, IThingHomeResultCallback callback) {
        if (store.getCurrentUser() == null) {
            store.post(() -> callback.onError(ThingCloudStore.ERR_NOT_LOGIN, "Not signed in"));
        } else if (name == null || name.trim().isEmpty()) {
            store.post(() -> callback.onError(ThingCloudStore.ERR_PARAM, "The home name is empty"));
        } else {
            HomeBean home = store.createHome(name, lon, lat, geoName, rooms);
            store.post(() -> callback.onSuccess(home));
        }
    }

    private final java.util.List<IThingHomeChangeListener> changeListeners = new java.util.concurrent.CopyOnWriteArrayList<>();

    public void registerThingHomeChangeListener(IThingHomeChangeListener listener) {
        changeListeners.add(listener);
    }

    public void unRegisterThingHomeChangeListener(IThingHomeChangeListener listener) {
        changeListeners.remove(listener);
    }
}
