// Stand-in for the vendor camera SDK entry point (outside code, not served).
package com.calverex.smart.android.camera.sdk;

import com.calverex.smart.android.camera.sdk.api.IThingIPCPTZ;

public class ThingIPCSdk {
    /** The data points of a camera that the stand-in knows, else null. */
    public static IThingIPCPTZ getPTZInstance(String devId) {
        return StandInCamera.find(devId);
    }
}
