package com.calverex.smart.uispecs.component.util;

import android.os.SystemClock;
import android.view.View;

/** The UI kit's view helpers. */
public class ViewUtil {
    private static final long REPEAT_INTERVAL_MS = 500;

    /** Clicks within half a second of the last one handled are dropped. */
    public static void preventRepeatedClick(View view, View.OnClickListener listener) {
        if (view == null) {
            return;
        }
        final long[] last = {0};
        view.setOnClickListener(v -> {
            long now = SystemClock.elapsedRealtime();
            if (last[0] != 0 && now - last[0] < REPEAT_INTERVAL_MS) {
                return;
            }
            last[0] = now;
            listener.onClick(v);
        });
    }

    public static void setViewVisible(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void setViewGone(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
}
