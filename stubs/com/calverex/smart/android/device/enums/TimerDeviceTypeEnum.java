// Stand-in for the vendor SDK: whether a timer belongs to a device or a group.
package com.calverex.smart.android.device.enums;

public enum TimerDeviceTypeEnum {
    DEVICE, GROUP
}
