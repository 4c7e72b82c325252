// Stand-in for CameraX core (androidx.camera, not served by the reachable registries): only what the
// decompiled CameraX pieces and the QR scan view call; no camera is opened.
package androidx.camera.core;

import android.graphics.Matrix;
import android.util.Size;

/** The frame analysis use case. */
public final class ImageAnalysis extends UseCase {

    public interface Analyzer {
        void analyze(ImageProxy image);

        Size getDefaultTargetResolution();

        int getTargetCoordinateSystem();

        void updateTransform(Matrix matrix);
    }

    /** What ForwardingAnalyzer calls: hands the frame to the analyzer. */
    public static void forwardFrame(Analyzer analyzer, ImageProxy image) {
        analyzer.analyze(image);
    }
}
