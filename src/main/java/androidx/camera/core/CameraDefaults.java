/*
 * Static Camera fallback that accepts any combination of use cases, ignoring both arguments.
 */
package androidx.camera.core;

import androidx.annotation.RestrictTo;

public final class CameraDefaults {

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static boolean $default$isUseCasesCombinationSupported(Camera camera, UseCase... useCases) {
        return true;
    }
}
