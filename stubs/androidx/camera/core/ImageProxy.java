// Stand-in for CameraX core (androidx.camera, not served by the reachable registries): only what the
// decompiled CameraX pieces and the QR scan view call; no camera is opened.
package androidx.camera.core;

import android.graphics.Bitmap;

/** One camera frame. */
public interface ImageProxy extends AutoCloseable {

    ImageInfo getImageInfo();

    /** The frame's picture. */
    Bitmap toBitmap();

    @Override
    void close();
}
