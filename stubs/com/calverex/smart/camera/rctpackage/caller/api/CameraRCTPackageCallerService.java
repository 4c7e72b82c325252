// Stand-in for the vendor camera module's RN package caller API (outside code, not served): whether a
// device is a camera whose RN panel needs the camera. The camera RN module is not in the tree, so no
// service of this type is registered.
package com.calverex.smart.camera.rctpackage.caller.api;

import com.calverex.smart.api.service.MicroService;

public abstract class CameraRCTPackageCallerService extends MicroService {
    public abstract boolean isIPCCategory(String devId);
}
