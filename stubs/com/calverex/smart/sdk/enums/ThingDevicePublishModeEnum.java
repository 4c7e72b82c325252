// Stand-in for the vendor SDK: the channel a data point is sent on (the stand-in device takes all alike).
package com.calverex.smart.sdk.enums;

public enum ThingDevicePublishModeEnum {
    ThingDevicePublishModeLocal,
    ThingDevicePublishModeInternet,
    ThingDevicePublishModeAuto
}
