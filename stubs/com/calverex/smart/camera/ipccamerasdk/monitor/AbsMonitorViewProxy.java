// Stand-in for the vendor camera SDK's monitor holder: one lens's view and the calls the camera view
// forwards to it (no video is rendered, so zoom, rotation and direction are only kept).
package com.calverex.smart.camera.ipccamerasdk.monitor;

import android.view.View;

import com.calverex.smart.camera.camerasdk.thingplayer.callback.OnRenderDirectionCallback;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OnRenderZoomListener;

public abstract class AbsMonitorViewProxy {
    protected boolean paused;
    protected boolean autoRotation;
    protected float rotateAngle;
    protected boolean scalable;
    protected float scaleMultiple = 1;
    protected OnRenderZoomListener zoomListener;
    protected OnRenderDirectionCallback renderDirectionCallback;

    public abstract View getView();

    /** A tap on the view calls the callback; null removes it. */
    public void setOnMonitorClickListener(final MonitorClickCallback callback) {
        getView().setOnClickListener(callback == null ? null : v -> callback.onClick());
    }

    public void setScaleMultiple(float multiple) {
        scaleMultiple = multiple;
    }

    public void onPause() {
        paused = true;
    }

    public void onResume() {
        paused = false;
    }

    public void setAutoRotation(boolean autoRotation) {
        this.autoRotation = autoRotation;
    }

    public void setRotateAngle(float angle) {
        rotateAngle = angle;
    }

    public void setScalable(boolean scalable) {
        this.scalable = scalable;
    }

    public void setZoomListener(OnRenderZoomListener listener) {
        zoomListener = listener;
    }

    public void setRenderDirectionCallback(OnRenderDirectionCallback callback) {
        renderDirectionCallback = callback;
    }

    public boolean isPaused() {
        return paused;
    }
}
