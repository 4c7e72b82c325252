package com.calverex.smart.commonbiz;

import com.calverex.smart.commonbiz.api.AbsDeviceService;

/**
 * The device service's base: what follows when a device has been removed or a group dissolved.
 * The remove managers report a removal here through the service lookup.
 */
public abstract class AbsDeviceMonitorService extends AbsDeviceService {

    /** The base keeps no device state of its own; subclasses drop theirs. */
    @Override
    public void onDeviceRemoved(String devId) {
    }

    /** A dissolved group's parsed data and its manager go. */
    protected void onGroupDissolved(long groupId) {
        removeGroupParseData(groupId);
    }
}
