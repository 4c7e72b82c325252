// Stand-in for the vendor home SDK: the kind of timer a notice setting is asked for.
package com.calverex.smart.home.sdk.constant;

public enum TimerTypeEnum {
    DEVICE, GROUP
}
