// Stand-in for the vendor camera SDK's PTZ location overlay of a linked lens (no video is rendered):
// a transparent layer that shows while linkage is enabled and tells when it hides.
package com.calverex.smart.camera.middleware.widget;

import android.content.Context;
import android.view.View;

import com.calverex.smart.camera.camerasdk.thingplayer.callback.OnDragLocationCallback;

public class CameraPTZLocationView extends View {
    private boolean enable;
    private OnDragLocationCallback dragLocationCallback;
    private HidenListener hidenListener;

    public CameraPTZLocationView(Context context) {
        super(context);
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
        if (!enable) {
            hide();
        }
    }

    /** Shows the overlay while linkage is enabled. */
    public void show() {
        if (enable) {
            setVisibility(VISIBLE);
        }
    }

    public void hide() {
        setVisibility(GONE);
        if (hidenListener != null) {
            hidenListener.onHiden();
        }
    }

    public void setDragLocationCallback(OnDragLocationCallback callback) {
        dragLocationCallback = callback;
    }

    public OnDragLocationCallback getDragLocationCallback() {
        return dragLocationCallback;
    }

    public void setHidenListener(HidenListener listener) {
        hidenListener = listener;
    }

    public interface HidenListener {
        void onHiden();
    }
}
