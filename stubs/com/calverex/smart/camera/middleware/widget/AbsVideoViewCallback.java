// Stand-in for the vendor camera SDK's video view callback: told when the view's renderer exists
// and when the video is tapped.
package com.calverex.smart.camera.middleware.widget;

public abstract class AbsVideoViewCallback {
    public void onCreated(Object view) {
    }

    public void videoViewClick() {
    }
}
