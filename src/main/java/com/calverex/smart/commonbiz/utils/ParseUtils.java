package com.calverex.smart.commonbiz.utils;

public final class ParseUtils {

    private ParseUtils() {
    }

    /** The number the text holds, or the default when it holds none. */
    public static long parse2Long(String text, long defaultValue) {
        if (text == null) {
            return defaultValue;
        }
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
