// Stand-in for the vendor camera SDK's storage helper: where a camera's snapshots and recordings
// are kept (folders under the app's own files, one per device).
package com.calverex.smart.camera.utils;

import com.calverex.smart.home.sdk.ThingHomeSdk;

import java.io.File;

public final class IPCCameraUtils {
    private IPCCameraUtils() {
    }

    private static String dir(String... parts) {
        File f = ThingHomeSdk.getApplication().getExternalFilesDir(null);
        if (f == null) f = ThingHomeSdk.getApplication().getFilesDir();
        for (String p : parts) f = new File(f, p);
        return f.getAbsolutePath() + File.separator;
    }

    public static String recordSnapshotPath(String devId) {
        return dir("Camera", "Thumbnail", devId);
    }

    public static String recordPath(String devId) {
        return dir("Camera", devId);
    }

    /** The album folder of a device when media go to the shared DCIM store (Android 10 and up). */
    public static String recordPathSupportQ(String devId) {
        File dcim = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DCIM);
        return new File(new File(dcim, "Camera"), devId).getAbsolutePath() + File.separator;
    }
}
