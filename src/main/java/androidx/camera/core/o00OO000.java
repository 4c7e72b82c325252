package androidx.camera.core;

import androidx.annotation.RestrictTo;

/**
 * Reports every camera and use-case combination as supported.
 */
public final class o00OO000 {

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static boolean $default$isUseCasesCombinationSupported(Camera camera, UseCase... useCases) {
        return true;
    }
}
