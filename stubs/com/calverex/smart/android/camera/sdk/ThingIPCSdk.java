// Stand-in for the vendor camera SDK entry point (outside code, not served).
package com.calverex.smart.android.camera.sdk;

import com.calverex.smart.android.camera.sdk.api.IThingIPCPTZ;

public class ThingIPCSdk {
    /** The data points of a camera that the stand-in knows, else null. */
    public static IThingIPCPTZ getPTZInstance(String devId) {
        return StandInCamera.find(devId);
    }

    private static final com.calverex.smart.android.camera.sdk.api.IThingIPCCore CORE = new com.calverex.smart.android.camera.sdk.api.IThingIPCCore();
    private static final com.calverex.smart.android.camera.sdk.api.IThingIPCDoorbell DOORBELL = new com.calverex.smart.android.camera.sdk.api.IThingIPCDoorbell();

    public static com.calverex.smart.android.camera.sdk.api.IThingIPCCore getCameraInstance() {
        return CORE;
    }

    public static com.calverex.smart.android.camera.sdk.api.IThingIPCDoorbell getDoorbell() {
        return DOORBELL;
    }

    private static final com.calverex.smart.android.camera.sdk.api.IThingIPCMessage MESSAGE = new com.calverex.smart.android.camera.sdk.api.IThingIPCMessage();

    /** Camera messages, from the SDK stand-in's store. */
    public static com.calverex.smart.android.camera.sdk.api.IThingIPCMessage getMessage() {
        return MESSAGE;
    }

    /** The home SDK as the camera SDK reaches it: its device data. */
    public static com.calverex.smart.interior.api.IThingHomePlugin getHomeProxy() {
        return com.calverex.sdk.core.PluginManager.service(com.calverex.smart.interior.api.IThingHomePlugin.class);
    }
}
