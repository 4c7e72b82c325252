// Stand-in for the camera SDK's constants and device-kind checks (outside code, not served).
package com.calverex.smart.camera.ipccamerasdk.utils;

import android.text.TextUtils;

import com.calverex.smart.sdk.bean.DeviceBean;

public final class CameraConstant {
    private CameraConstant() {
    }

    /** A camera under a gateway or base station: it has a parent device. */
    public static boolean isSubDevice(DeviceBean dev) {
        return dev != null && !TextUtils.isEmpty(dev.getParentDevId());
    }
}
