package com.calverex.smart.cameraview;

/** The size of the camera view's pictures and of its preview, in pixels. */
public class ThingCameraParam {
    public int picWidth;
    public int picHeight;
    public int previewWidth;
    public int previewHeight;
}
