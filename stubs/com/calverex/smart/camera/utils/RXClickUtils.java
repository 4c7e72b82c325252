// Stand-in for the vendor camera utility library's click throttle (outside code, not served): a click
// within half a second of the last one on the same view is dropped.
package com.calverex.smart.camera.utils;

import android.os.SystemClock;
import android.view.View;

public final class RXClickUtils {
    private static final long WINDOW_MS = 500;

    public interface ClickCallback {
        void onClick(View view);
    }

    private RXClickUtils() {
    }

    public static void clickView(View view, ClickCallback callback) {
        final long[] last = {-WINDOW_MS};
        view.setOnClickListener(v -> {
            long now = SystemClock.uptimeMillis();
            if (now - last[0] >= WINDOW_MS) {
                last[0] = now;
                callback.onClick(v);
            }
        });
    }
}
