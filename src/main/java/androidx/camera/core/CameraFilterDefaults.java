/*
 * Static CameraFilter fallback that returns CameraFilter.DEFAULT_ID for any filter passed, so
 * every caller gets the same identifier.
 */
package androidx.camera.core;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.camera.core.impl.Identifier;

public final class CameraFilterDefaults {

    @NonNull
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static Identifier $default$getIdentifier(CameraFilter filter) {
        return CameraFilter.DEFAULT_ID;
    }
}
