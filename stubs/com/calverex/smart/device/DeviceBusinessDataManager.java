// Stand-in for the vendor device SDK's business data holder: the one device timer manager.
package com.calverex.smart.device;

import com.calverex.smart.device.timer.IDeviceTimerManager;

public final class DeviceBusinessDataManager {
    private static final DeviceBusinessDataManager INSTANCE = new DeviceBusinessDataManager();
    private final IDeviceTimerManager deviceTimerManager = new IDeviceTimerManager();

    public static DeviceBusinessDataManager getInstance() {
        return INSTANCE;
    }

    public IDeviceTimerManager getDeviceTimerManager() {
        return deviceTimerManager;
    }
}
