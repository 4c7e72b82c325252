package com.calverex.smart.camera.optimize.api;

/** The optimizer's connect and close calls on one camera. */
public interface IOptimizeAction {
    /** A panel is opening: connect now, whatever the switch. */
    void connectInAdvance(String devId);

    /** Connect ahead of time where the camera takes part. */
    void optimizeConnectByCapacity(String devId);

    void closeConnect(String devId);
}
