// Stand-in for the vendor SDK's MatterDeviceTypeEnum: kind of a Matter device.
package com.calverex.smart.sdk.enums;

public enum MatterDeviceTypeEnum {
    WIFI, THREAD, ETHERNET
}
