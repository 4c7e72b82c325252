// Stand-in for the vendor camera SDK's core (not served): makes camera sessions.
package com.calverex.smart.android.camera.sdk.api;

import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;
import com.calverex.smart.home.sdk.ThingCloudStore;
import com.calverex.smart.sdk.bean.DeviceBean;

public class IThingIPCCore {
    public IThingSmartCameraP2P createCameraP2P(String devId) {
        return new IThingSmartCameraP2P(devId);
    }

    /** A camera: the stand-in device is of the camera category "sp". */
    public boolean isIPCDevice(String devId) {
        DeviceBean device = ThingCloudStore.get().getDevice(devId);
        return device != null && "sp".equals(device.getDeviceCategory());
    }

    /** A battery camera: the stand-in device says so with its "wireless_awake" data point. */
    public boolean isLowPowerDevice(String devId) {
        DeviceBean device = ThingCloudStore.get().getDevice(devId);
        return device != null && device.getDps() != null && device.getDps().containsKey("wireless_awake");
    }
}
