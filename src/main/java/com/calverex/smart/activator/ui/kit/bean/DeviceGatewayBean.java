package com.calverex.smart.activator.ui.kit.bean;

/** A gateway of the current home that sub-devices can be paired through. */
public class DeviceGatewayBean {
    private final String devId;
    private final String name;
    private final boolean online;

    public DeviceGatewayBean(String devId, String name, boolean online) {
        this.devId = devId;
        this.name = name;
        this.online = online;
    }

    public String getDevId() {
        return devId;
    }

    public String getName() {
        return name;
    }

    public boolean isOnline() {
        return online;
    }
}
