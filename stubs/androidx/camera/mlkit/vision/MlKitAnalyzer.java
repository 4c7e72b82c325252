// Stand-in for CameraX's ML Kit analyzer (camera-mlkit-vision is not served): runs each barcode scanner on
// a camera frame and hands what they found to the consumer, on its executor.
package androidx.camera.mlkit.vision;

import android.graphics.Matrix;
import android.util.Size;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;

import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;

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

    /** A camera frame: each scanner reads it. */
    @Override
    public void analyze(ImageProxy image) {
        InputImage input = InputImage.fromBitmap(image.toBitmap(), 0);
        image.close();
        Map<BarcodeScanner, List<Barcode>> values = new HashMap<>();
        for (BarcodeScanner detector : detectors) {
            detector.process(input).addOnSuccessListener(found -> values.put(detector, found));
        }
        executor.execute(() -> consumer.accept(new Result(values)));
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
