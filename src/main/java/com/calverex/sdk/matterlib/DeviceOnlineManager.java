package com.calverex.sdk.matterlib;

import com.calverex.sdk.matter.presenter.ThingMatterDeviceConnectManager;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;

/**
 * The local online state of Matter devices: a device whose operational service is seen on the
 * network is online.
 */
public class DeviceOnlineManager {
    private static final DeviceOnlineManager INSTANCE = new DeviceOnlineManager();

    public static DeviceOnlineManager getInstance() {
        return INSTANCE;
    }

    private DeviceOnlineManager() {
    }

    public void onOperationalServiceFound(String serviceName) {
        String devId = ThingMatterDeviceConnectManager.INSTANCE.getOperationalDeviceMap().get(serviceName);
        DeviceBean deviceBean = devId == null ? null : ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        if (deviceBean != null) {
            deviceBean.setIsOnline(true);
        }
    }
}
