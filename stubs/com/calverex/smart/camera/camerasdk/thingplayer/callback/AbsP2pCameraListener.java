// Stand-in for the vendor camera SDK: what a camera session reports (override what is needed).
package com.calverex.smart.camera.camerasdk.thingplayer.callback;

public abstract class AbsP2pCameraListener {
    public void onReceiveAudioBufferData(int nSampleRate, int nChannelNum, int nBitWidth, long nTimeStamp, long progress, long duration) {
    }

    public void onSessionStatusChanged(Object camera, int sessionId, int sessionStatus) {
    }

    public void receiveFrameDataForMediaCodec(int camera, byte[] buf, int width, int height, byte[] info, boolean isFrame, int codecId) {
    }

    public void onReceiveFrameYUVData(int sessionId, java.nio.ByteBuffer y, java.nio.ByteBuffer u, java.nio.ByteBuffer v,
            com.calverex.smart.camera.camerasdk.bean.ThingVideoFrameInfo info, Object camera) {
    }

    public void onReceiveFrameYUVData(int sessionId, java.nio.ByteBuffer y, java.nio.ByteBuffer u, java.nio.ByteBuffer v,
            int width, int height, int frameRate, int isKeyFrame, long timestamp, long progress, long duration, Object camera) {
    }
}
