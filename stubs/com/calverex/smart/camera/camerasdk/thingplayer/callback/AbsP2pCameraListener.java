// Stand-in for the vendor camera SDK (not served): hears a camera session's state and frames.
package com.calverex.smart.camera.camerasdk.thingplayer.callback;

public abstract class AbsP2pCameraListener {
    public void onSessionStatusChanged(Object camera, int sessionId, int sessionStatus) {
    }

    public void receiveFrameDataForMediaCodec(int camera, byte[] buf, int width, int height, byte[] info, boolean isFrame, int codecId) {
    }
}
