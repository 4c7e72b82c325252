/*
 * Static Analyzer fallbacks, used by ForwardingAnalyzer: a null default resolution, coordinate
 * system 0, and a transform update that leaves the matrix unchanged.
 */
package androidx.camera.core;

import android.graphics.Matrix;
import android.util.Size;

import androidx.annotation.Nullable;

public final class ImageAnalysisAnalyzerDefaults {

    @Nullable
    public static Size $default$getDefaultTargetResolution(ImageAnalysis.Analyzer analyzer) {
        return null;
    }

    public static int $default$getTargetCoordinateSystem(ImageAnalysis.Analyzer analyzer) {
        return 0;
    }

    public static void $default$updateTransform(ImageAnalysis.Analyzer analyzer, Matrix matrix) {}
}
