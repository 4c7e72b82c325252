// Stand-in for the vendor camera SDK's monitor tap callback.
package com.calverex.smart.camera.ipccamerasdk.monitor;

public interface MonitorClickCallback {
    void onClick();
}
