package com.calverex.smart.sharedevice.utils;

/**
 * Text checks of the share count field.
 */
public class StringUtils {

    /** True for a number made of zeros only, e.g. "0" or "000". */
    public static boolean isZeroNum(String num) {
        return num != null && num.matches("0+");
    }
}
