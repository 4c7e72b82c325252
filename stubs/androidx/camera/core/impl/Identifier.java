// Stand-in for CameraX core (androidx.camera, not served by the reachable registries): only what the
// decompiled CameraX pieces and the QR scan view call; no camera is opened.
package androidx.camera.core.impl;

/** Wraps a value that tells configurations apart. */
public final class Identifier {
    private final Object value;

    private Identifier(Object value) {
        this.value = value;
    }

    public static Identifier create(Object value) {
        return new Identifier(value);
    }

    public Object getValue() {
        return value;
    }
}
