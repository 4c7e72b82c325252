/*
 * Listens for P2P camera session status changes and passes each one unchanged to the base
 * listener, so it behaves exactly like it.
 */
package com.solvivik.smart.home.viewmodel;

import com.calverex.smart.camera.camerasdk.thingplayer.callback.AbsP2pCameraListener;

class CameraP2pListener extends AbsP2pCameraListener {
    @Override
    public void onSessionStatusChanged(Object camera, int sessionId, int sessionStatus) {
        super.onSessionStatusChanged(camera, sessionId, sessionStatus);
    }
}
