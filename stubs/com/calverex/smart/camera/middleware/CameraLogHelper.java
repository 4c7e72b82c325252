// Stand-in for the vendor camera SDK's log helper: android.util.Log.
package com.calverex.smart.camera.middleware;

import android.util.Log;

public final class CameraLogHelper {
    private CameraLogHelper() {
    }

    public static void log(String msg, Object value, String tag) {
        Log.i(tag, msg + value);
    }
}
