// Stand-in for the vendor camera SDK's video frame info (no frames arrive from the stand-in
// camera): the size, codec and timing of a decoded frame.
package com.calverex.smart.camera.camerasdk.bean;

public class ThingVideoFrameInfo {
    public int nWidth;
    public int nHeight;
    public int codecId;
    public int nFrameRate;
    public boolean isKeyFrame;
    public boolean firstFrame;
    public long timeStamp;
    public long progress;
    public long duration;

    public boolean isFirstFrame() { return firstFrame; }
    public int getWidth() { return nWidth; }
    public int getHeight() { return nHeight; }
    public int getFrameRate() { return nFrameRate; }
    public int getIsKeyFrame() { return isKeyFrame ? 1 : 0; }
    public long getTimeStamp() { return timeStamp; }
    public long getProgress() { return progress; }
    public long getDuration() { return duration; }
}
