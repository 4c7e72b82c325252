package androidx.camera.core;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.camera.core.impl.Identifier;

/**
 * Every filter gets the same shared CameraFilter.DEFAULT_ID.
 */
public final class o00OO00O {

    @NonNull
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static Identifier $default$getIdentifier(CameraFilter filter) {
        return CameraFilter.DEFAULT_ID;
    }
}
