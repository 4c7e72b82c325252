/*
 * Bundles one camera P2P handle with two flags, talking and main stream. Both flags start false
 * until their setters run, and every setter stores its value without checks.
 */
package com.example.module_multi_ipc.bean;

import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;

public class DoubleIpcBean {
    /**
     * Null until setCameraP2P is called; the getter returns whatever is stored.
     */
    private IThingSmartCameraP2P cameraP2P;
    private boolean talking;
    private boolean mainStream;

    public IThingSmartCameraP2P getCameraP2P() {
        return cameraP2P;
    }

    public boolean isTalking() {
        return talking;
    }

    public boolean isMainStream() {
        return mainStream;
    }

    public void setTalking(boolean talking) {
        this.talking = talking;
    }

    public void setCameraP2P(IThingSmartCameraP2P cameraP2P) {
        this.cameraP2P = cameraP2P;
    }

    public void setMainStream(boolean mainStream) {
        this.mainStream = mainStream;
    }
}
