// Stand-in for the vendor camera SDK's media helper: whether media are saved to the shared DCIM
// store (Android 10 and up) or to the app's own folders.
package com.calverex.smart.camera.utils;

import android.os.Build;

public final class MediaScannerUtils {
    private MediaScannerUtils() {
    }

    public static boolean whetherToSaveInDCIM() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
