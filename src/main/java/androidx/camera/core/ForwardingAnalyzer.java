package androidx.camera.core;

import android.graphics.Matrix;
import android.util.Size;

/**
 * Wraps an analyzer and passes frames through ImageAnalysis. The other three Analyzer methods use
 * the defaults in ImageAnalysisAnalyzerDefaults and never reach the wrapped analyzer's own
 * overrides.
 */
public final class ForwardingAnalyzer implements ImageAnalysis.Analyzer {

    public final ImageAnalysis.Analyzer analyzer;

    public ForwardingAnalyzer(ImageAnalysis.Analyzer analyzer) {
        this.analyzer = analyzer;
    }

    // Forwards the frame to the wrapped analyzer through ImageAnalysis.
    @Override
    public final void analyze(ImageProxy image) {
        ImageAnalysis.forwardFrame(analyzer, image);
    }

    @Override
    public Size getDefaultTargetResolution() {
        return ImageAnalysisAnalyzerDefaults.$default$getDefaultTargetResolution(this);
    }

    @Override
    public int getTargetCoordinateSystem() {
        return ImageAnalysisAnalyzerDefaults.$default$getTargetCoordinateSystem(this);
    }

    @Override
    public void updateTransform(Matrix matrix) {
        ImageAnalysisAnalyzerDefaults.$default$updateTransform(this, matrix);
    }
}
