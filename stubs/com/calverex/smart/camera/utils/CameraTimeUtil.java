// Stand-in for the vendor camera utility library's time helper (outside code, not served).
package com.calverex.smart.camera.utils;

import android.text.format.DateFormat;

public class CameraTimeUtil {
    /** Whether the phone shows times in 24-hour form. */
    public static boolean is24hoursModel() {
        return DateFormat.is24HourFormat(AppUtils.getContext());
    }
}
