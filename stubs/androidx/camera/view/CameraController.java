// Stand-in for CameraX's camera controller (camera-view is not served; a camera is a device, not
// rebuilt): the camera sees what is held in front of it (holdInFront) and gives the analyzer one frame
// of it when the analyzer is set; with nothing in front no frame comes. The torch follows what it is asked.
package androidx.camera.view;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.TorchState;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.concurrent.Executor;

public abstract class CameraController {

    public static final int COORDINATE_SYSTEM_VIEW_REFERENCED = 1;

    private final MutableLiveData<Integer> torchState = new MutableLiveData<>(TorchState.OFF);
    private ImageAnalysis.Analyzer analyzer;
    private Executor analyzerExecutor;

    CameraController(Context context) {
    }

    private static volatile Bitmap inFront;

    /** The picture in front of the camera's lens (a code held up to it); null when nothing is. */
    public static void holdInFront(Bitmap picture) {
        inFront = picture;
    }

    public void setImageAnalysisAnalyzer(Executor executor, ImageAnalysis.Analyzer analyzer) {
        this.analyzerExecutor = executor;
        this.analyzer = analyzer;
        Bitmap picture = inFront;
        if (picture != null) {
            executor.execute(() -> {
                if (this.analyzer == analyzer) {
                    analyzer.analyze(new Frame(picture));
                }
            });
        }
    }

    /** One camera frame: the picture as the lens sees it, upright. */
    private static final class Frame implements ImageProxy {
        private final Bitmap picture;

        Frame(Bitmap picture) {
            this.picture = picture;
        }

        @Override
        public ImageInfo getImageInfo() {
            return null;
        }

        @Override
        public Bitmap toBitmap() {
            return picture;
        }

        @Override
        public void close() {
        }
    }

    public void clearImageAnalysisAnalyzer() {
        analyzer = null;
        analyzerExecutor = null;
    }

    public void enableTorch(boolean on) {
        torchState.setValue(on ? TorchState.ON : TorchState.OFF);
    }

    public LiveData<Integer> getTorchState() {
        return torchState;
    }
}
