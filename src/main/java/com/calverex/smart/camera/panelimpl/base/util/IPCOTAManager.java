package com.calverex.smart.camera.panelimpl.base.util;

import java.util.HashMap;
import java.util.Map;

/**
 * One firmware-update watcher per camera, made for a panel model and dropped when it is destroyed.
 */
public final class IPCOTAManager {
    private static final Map<String, IPCOTAManager> MANAGERS = new HashMap<>();

    private final String devId;

    private IPCOTAManager(String devId) {
        this.devId = devId;
    }

    public static synchronized IPCOTAManager getInstance(String devId) {
        IPCOTAManager manager = MANAGERS.get(devId);
        if (manager == null) {
            manager = new IPCOTAManager(devId);
            MANAGERS.put(devId, manager);
        }
        return manager;
    }

    public void onDestroy() {
        synchronized (IPCOTAManager.class) {
            MANAGERS.remove(devId);
        }
    }
}
