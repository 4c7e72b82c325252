// Stand-in for the vendor camera SDK's video view (camera streams are not rebuilt): a plain frame
// that shows no video; createVideoView places one plain monitor view and hands it to the callback.
// A subclass that lays out several monitor views overrides the view calls.
package com.calverex.smart.camera.middleware.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.calverex.smart.camera.camerasdk.thingplayer.callback.OnRenderDirectionCallback;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OnRenderZoomListener;
import com.calverex.smart.camera.ipccamerasdk.monitor.AbsMonitorViewProxy;
import com.calverex.smart.camera.ipccamerasdk.monitor.Monitor;

public class ThingCameraView extends FrameLayout {
    protected Context mContext;
    protected AbsVideoViewCallback mCallback;
    protected int mProvider;
    protected String mDevId;

    public ThingCameraView(Context context) {
        super(context);
        mContext = context;
    }

    public ThingCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public ThingCameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    public void setViewCallback(AbsVideoViewCallback callback) {
        mCallback = callback;
    }

    public void createVideoView(String devId) {
        mDevId = devId;
        Monitor monitor = new Monitor(mContext);
        removeAllViews();
        addView(monitor);
        if (mCallback != null) {
            mCallback.onCreated(monitor);
        }
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void setAutoRotation(boolean autoRotation) {
    }

    public void setRotateAngle(float angle) {
    }

    public void setScalable(boolean scalable) {
    }

    public void setZoomListener(OnRenderZoomListener listener) {
    }

    public void supportRenderDirection(OnRenderDirectionCallback callback) {
    }

    /** Hands the render-direction callback to one monitor view. */
    protected void supportRenderDirection(AbsMonitorViewProxy monitor, OnRenderDirectionCallback callback) {
        monitor.setRenderDirectionCallback(callback);
    }
}
