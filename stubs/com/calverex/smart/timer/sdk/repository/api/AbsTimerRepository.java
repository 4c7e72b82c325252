// Stand-in for the vendor timer SDK's repository base: the timer service it works over, and whether
// an id is a group's or a device's.
package com.calverex.smart.timer.sdk.repository.api;

import com.calverex.smart.android.device.enums.TimerDeviceTypeEnum;
import com.calverex.smart.timer.sdk.data.AbsTimerService;

public abstract class AbsTimerRepository {
    protected final AbsTimerService mService;

    protected AbsTimerRepository(AbsTimerService service) {
        mService = service;
    }

    /** GROUP for the id of a group the service knows (and no device has that id), else DEVICE. */
    public TimerDeviceTypeEnum getDeviceTypeEnum(String id) {
        if (mService.getDeviceBean(id) == null) {
            try {
                if (mService.getGroupBean(Long.parseLong(id)) != null) return TimerDeviceTypeEnum.GROUP;
            } catch (NumberFormatException ignored) {
            }
        }
        return TimerDeviceTypeEnum.DEVICE;
    }
}
