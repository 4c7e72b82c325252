package com.calverex.smart.camera.optimize.api;

/** The cameras' P2P sessions that the optimizer opens ahead of time and closes. */
public interface ISktCameraManager {
    void connect(String devId);

    void disconnect(String devId);

    boolean isConnected(String devId);
}
