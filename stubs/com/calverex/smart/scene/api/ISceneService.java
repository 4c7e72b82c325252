// Stand-in for the vendor scene SDK's service (scene list, detail, save, execute, logs,
// recommendations, conditions, actions). It answers from the one in-memory ThingCloudStore and
// calls back on the main looper, as the SDK does.
package com.calverex.smart.scene.api;

import com.calverex.smart.home.sdk.ThingCloudStore;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class ISceneService {

    /** Category of the devices that lock-member conditions are built on. */
    public static final String CATEGORY_LOCK = "lock";

    private final DeviceService deviceService = new DeviceService();

    public DeviceService deviceService() {
        return deviceService;
    }

    static <T> void success(IResultCallback<T> callback, T value) {
        ThingCloudStore.get().post(() -> callback.onSuccess(value));
    }

    static <T> void error(IResultCallback<T> callback, String code) {
        ThingCloudStore.get().post(() -> callback.onError(code, code));
    }

    /** The home's devices whose category is the given one, or all of them for null. */
    static List<String> deviceIds(long homeId, String category) {
        ThingCloudStore store = ThingCloudStore.get();
        synchronized (store) {
            HomeBean home = store.getHome(homeId);
            if (home == null) {
                return null;
            }
            List<String> ids = new ArrayList<>();
            for (DeviceBean device : home.getDeviceList()) {
                if (category == null || category.equals(device.category)) {
                    ids.add(device.devId);
                }
            }
            return ids;
        }
    }

    /** Devices that scene conditions and actions can use. */
    public static class DeviceService {

        public void getConditionDeviceIdAll(long homeId, IResultCallback<List<String>> callback) {
            answer(deviceIds(homeId, null), callback);
        }

        public void getLockDeviceIdAll(long homeId, IResultCallback<List<String>> callback) {
            answer(deviceIds(homeId, CATEGORY_LOCK), callback);
        }

        private static void answer(List<String> ids, IResultCallback<List<String>> callback) {
            if (ids == null) {
                error(callback, ThingCloudStore.ERR_NOT_FOUND);
            } else {
                success(callback, ids);
            }
        }
    }
}
