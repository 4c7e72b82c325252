/*
 * Static ImageInfo fallback returning a fresh identity Matrix on each call.
 */
package androidx.camera.core;

import android.graphics.Matrix;

import androidx.annotation.NonNull;

public final class ImageInfoDefaults {

    @NonNull
    public static Matrix $default$getSensorToBufferTransformMatrix(ImageInfo imageInfo) {
        return new Matrix();
    }
}
