/*
 * Binds a newly created video view to the P2P camera.
 */
package com.solvivik.smart.home.viewmodel;

import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;
import com.calverex.smart.camera.middleware.widget.AbsVideoViewCallback;

class CameraViewCallback extends AbsVideoViewCallback {

    IThingSmartCameraP2P cameraP2p;

    @Override
    public void onCreated(Object view) {
        super.onCreated(view);
        // Without an assigned camera the view is still created but never attached to a camera.
        if (cameraP2p != null) cameraP2p.generateCameraView(view);
    }
}
