// Stand-in for the vendor camera SDK's pan-tilt listener: told when a camera's data points change.
package com.calverex.smart.android.camera.sdk.callback;

public interface IThingIPCPTZListener {
    void onPTZDeviceDpUpdate(String devId);
}
