// Stand-in for CameraX core (androidx.camera, not served by the reachable registries): only what the
// decompiled CameraX pieces and the QR scan view call; no camera is opened.
package androidx.camera.core;

public interface CameraInfo {
}
