// Stand-in for the vendor camera SDK: what a camera session reports (override what is needed).
package com.calverex.smart.camera.camerasdk.thingplayer.callback;

public abstract class AbsP2pCameraListener {
    public void onReceiveAudioBufferData(int nSampleRate, int nChannelNum, int nBitWidth, long nTimeStamp, long progress, long duration) {
    }

    public void onSessionStatusChanged(Object camera, int sessionId, int sessionStatus) {
    }

    public void receiveFrameDataForMediaCodec(int camera, byte[] buf, int width, int height, byte[] info, boolean isFrame, int codecId) {
    }
}
