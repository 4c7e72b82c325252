package com.calverex.smart.sharedevice.utils;

/**
 * Time helpers of the share screens.
 */
public class TimeUtil {

    /**
     * The current time in milliseconds, the unit of a share's end time.
     */
    public static long getCurrentTimeNumber() {
        return System.currentTimeMillis();
    }
}
