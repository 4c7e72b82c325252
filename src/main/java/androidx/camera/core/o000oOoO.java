package androidx.camera.core;

import android.graphics.Matrix;
import android.util.Size;

/**
 * Wraps an analyzer and passes frames through ImageAnalysis. The other three Analyzer methods use
 * the defaults in o00OO0OO and never reach the wrapped analyzer's own overrides.
 */
public final class o000oOoO implements ImageAnalysis.Analyzer {

    public final ImageAnalysis.Analyzer OooO00o;

    public o000oOoO(ImageAnalysis.Analyzer analyzer) {
        this.OooO00o = analyzer;
    }

    // Forwards the frame to the wrapped analyzer through ImageAnalysis.
    @Override
    public final void analyze(ImageProxy image) {
        ImageAnalysis.access$6000(OooO00o, image);
    }

    @Override
    public Size getDefaultTargetResolution() {
        return o00OO0OO.$default$getDefaultTargetResolution(this);
    }

    @Override
    public int getTargetCoordinateSystem() {
        return o00OO0OO.$default$getTargetCoordinateSystem(this);
    }

    @Override
    public void updateTransform(Matrix matrix) {
        o00OO0OO.$default$updateTransform(this, matrix);
    }
}
