// Stand-in for CameraX's camera controller (camera-view is not served; a camera is a device, not
// rebuilt): no camera opens and no frame reaches the analyzer; the torch follows what it is asked.
package androidx.camera.view;

import android.content.Context;

import androidx.camera.core.ImageAnalysis;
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

    public void setImageAnalysisAnalyzer(Executor executor, ImageAnalysis.Analyzer analyzer) {
        this.analyzerExecutor = executor;
        this.analyzer = analyzer;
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
