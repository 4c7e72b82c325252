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

    /** The camera's P2P kind from its "p2pType" skill; -1 for no device or no such skill. */
    public static int getSdkProvider(DeviceBean dev) {
        if (dev == null || dev.getSkills() == null) {
            return -1;
        }
        Object type = dev.getSkills().get("p2pType");
        if (type instanceof Number) {
            return ((Number) type).intValue();
        }
        try {
            return type == null ? -1 : Integer.parseInt(type.toString());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
