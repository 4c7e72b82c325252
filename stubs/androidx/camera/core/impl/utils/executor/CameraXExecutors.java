// Stand-in for CameraX core (not served): the main-thread executor.
package androidx.camera.core.impl.utils.executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class CameraXExecutors {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private CameraXExecutors() {
    }

    public static Executor mainThreadExecutor() {
        return MAIN::post;
    }
}
