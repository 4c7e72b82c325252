package com.solvivik.smart.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * String checks used by the sign-in and profile code.
 */
public class StringUtil {

    /** A phone number: optional "+", then 5 to 15 digits. */
    private static final Pattern PHONE = Pattern.compile("^\\+?\\d{5,15}$");

    public static boolean isNotEmpty(CharSequence s) {
        return !TextUtils.isEmpty(s);
    }

    public static boolean isPhoneNumber(String s) {
        return s != null && PHONE.matcher(s).matches();
    }

    public static boolean isMobile(String s) {
        return isPhoneNumber(s);
    }
}
