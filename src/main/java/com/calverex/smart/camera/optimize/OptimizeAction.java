package com.calverex.smart.camera.optimize;

import com.calverex.smart.camera.optimize.api.IOptimizeAction;
import com.calverex.smart.camera.optimize.api.IOptimizeConfiguration;
import com.calverex.smart.camera.optimize.api.ISktCameraManager;

/** Connects and closes cameras through the camera manager, once each. */
public class OptimizeAction implements IOptimizeAction {
    private final IOptimizeConfiguration configuration;
    private final ISktCameraManager manager;

    public OptimizeAction(IOptimizeConfiguration configuration, ISktCameraManager manager) {
        this.configuration = configuration;
        this.manager = manager;
    }

    @Override
    public void connectInAdvance(String devId) {
        if (!manager.isConnected(devId)) {
            manager.connect(devId);
        }
    }

    @Override
    public void optimizeConnectByCapacity(String devId) {
        if (configuration.isSupportOptimize(devId)) {
            connectInAdvance(devId);
        }
    }

    @Override
    public void closeConnect(String devId) {
        if (manager.isConnected(devId)) {
            manager.disconnect(devId);
        }
    }
}
