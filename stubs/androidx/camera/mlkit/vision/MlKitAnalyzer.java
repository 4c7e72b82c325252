// Stand-in for CameraX's ML Kit analyzer (camera-mlkit-vision is not served): keeps the barcode scanners
// and the consumer of their results. No camera runs here, so no frame comes and nothing is reported.
package androidx.camera.mlkit.vision;

import android.graphics.Matrix;
import android.util.Size;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;

import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.common.Barcode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

public class MlKitAnalyzer implements ImageAnalysis.Analyzer {

    public static final class Result {
        private final Map<BarcodeScanner, List<Barcode>> values;

        Result(Map<BarcodeScanner, List<Barcode>> values) {
            this.values = values;
        }

        public List<Barcode> getValue(BarcodeScanner detector) {
            return values.get(detector);
        }
    }

    private final List<BarcodeScanner> detectors;
    private final int coordinateSystem;
    private final Executor executor;
    private final Consumer<Result> consumer;

    public MlKitAnalyzer(List<BarcodeScanner> detectors, int coordinateSystem, Executor executor, Consumer<Result> consumer) {
        this.detectors = detectors;
        this.coordinateSystem = coordinateSystem;
        this.executor = executor;
        this.consumer = consumer;
    }

    /** A camera frame: the stand-in camera gives no pixels, so the frame is let go unscanned. */
    @Override
    public void analyze(ImageProxy image) {
        image.close();
    }

    @Override
    public Size getDefaultTargetResolution() {
        return null;
    }

    @Override
    public int getTargetCoordinateSystem() {
        return coordinateSystem;
    }

    @Override
    public void updateTransform(Matrix matrix) {
    }
}
