// Stand-in for the vendor home SDK: what a timer status update does.
package com.calverex.smart.home.sdk.constant;

public enum TimerUpdateEnum {
    OPEN, CLOSE, DELETE
}
