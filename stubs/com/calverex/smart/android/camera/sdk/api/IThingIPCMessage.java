// Stand-in for the vendor camera SDK's message entry: camera messages and their player.
package com.calverex.smart.android.camera.sdk.api;

import com.calverex.smart.camera.ipccamerasdk.msgvideo.IThingCloudVideo;

public class IThingIPCMessage {
    public IThingCameraMessage createCameraMessage() {
        return new IThingCameraMessage();
    }

    public IThingCloudVideo createVideoMessagePlayer() {
        return new IThingCloudVideo();
    }
}
