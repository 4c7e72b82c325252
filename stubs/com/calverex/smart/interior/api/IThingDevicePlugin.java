// Stand-in for the vendor SDK's IThingDevicePlugin: device plugin: one handle per device id.
package com.calverex.smart.interior.api;

import com.calverex.smart.sdk.api.IResultCallback;

public interface IThingDevicePlugin {
    interface IThingDevice {
        void renameDevice(String name, IResultCallback callback);
    }

    IThingDevice newDeviceInstance(String devId);
}
