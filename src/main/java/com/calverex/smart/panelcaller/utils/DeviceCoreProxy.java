package com.calverex.smart.panelcaller.utils;

import com.calverex.smart.businessinject.BusinessInjectManager;

/** The device core's caches, reached through the business inject manager. */
public final class DeviceCoreProxy {
    private DeviceCoreProxy() {
    }

    public static BusinessInjectManager getInjectorEntrance() {
        return BusinessInjectManager.getInstance();
    }
}
