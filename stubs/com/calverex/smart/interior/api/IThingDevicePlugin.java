// Stand-in for the vendor SDK's IThingDevicePlugin: device plugin: one handle per device id, and the
// device cache (the in-memory store's devices).
package com.calverex.smart.interior.api;

import com.calverex.smart.home.sdk.ThingCloudStore;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;

public interface IThingDevicePlugin {
    interface IThingDevice {
        void renameDevice(String name, IResultCallback callback);
    }

    IThingDevice newDeviceInstance(String devId);

    /** The devices known to the SDK, by id. */
    interface IDevListCacheManager {
        DeviceBean getDev(String devId);
    }

    default IDevListCacheManager getDevListCacheManager() {
        return devId -> ThingCloudStore.get().getDevice(devId);
    }
}
