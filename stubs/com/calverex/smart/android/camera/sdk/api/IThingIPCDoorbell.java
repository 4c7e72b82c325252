// Stand-in for the vendor camera SDK's doorbell service (not served).
package com.calverex.smart.android.camera.sdk.api;

import com.calverex.smart.home.sdk.ThingCloudStore;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.Collections;

public class IThingIPCDoorbell {
    private final IThingIPCDoorBellManager doorBellManager = new IThingIPCDoorBellManager();

    public IThingIPCDoorBellManager getIPCDoorBellManagerInstance() {
        return doorBellManager;
    }

    /** Wakes a battery camera: its "wireless_awake" point turns true. */
    public void wirelessWake(String devId) {
        DeviceBean device = ThingCloudStore.get().getDevice(devId);
        if (device != null) {
            ThingCloudStore.get().publishDps(devId, Collections.singletonMap("wireless_awake", true));
        }
    }
}
