/*
 * Static CameraInfo fallbacks that report private reprocessing, focus metering and
 * zero-shutter-lag as unsupported; each ignores its arguments, including the metering action.
 */
package androidx.camera.core;

import androidx.annotation.RestrictTo;

public final class CameraInfoDefaults {

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static boolean $default$isPrivateReprocessingSupported(CameraInfo cameraInfo) {
        return false;
    }

    public static boolean $default$isFocusMeteringSupported(CameraInfo cameraInfo, FocusMeteringAction action) {
        return false;
    }

    @ExperimentalZeroShutterLag
    public static boolean $default$isZslSupported(CameraInfo cameraInfo) {
        return false;
    }
}
