package com.calverex.smart.ipc.panel.api.doorbell.bean;

/**
 * A door lock bound to a doorbell camera, with whether it is locked.
 */
public class CameraLockBean {
    private final String devId;
    private final String name;
    private final boolean locked;

    public CameraLockBean(String devId, String name, boolean locked) {
        this.devId = devId;
        this.name = name;
        this.locked = locked;
    }

    public String getDevId() {
        return devId;
    }

    public String getName() {
        return name;
    }

    public boolean isLocked() {
        return locked;
    }
}
