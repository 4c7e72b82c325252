package com.calverex.smart.camera.panelimpl.base.util;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;

/**
 * Makes the P2P session of a camera panel; every P2P kind goes through the camera SDK's core.
 */
public final class UICameraFactory {
    private UICameraFactory() {
    }

    public static IThingSmartCameraP2P createCameraP2P(int sdkProvider, String devId) {
        return ThingIPCSdk.getCameraInstance().createCameraP2P(devId);
    }
}
