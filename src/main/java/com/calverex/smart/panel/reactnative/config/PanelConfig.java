package com.calverex.smart.panel.reactnative.config;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;

/**
 * What an RN panel shows: a device or a group, and its panel type: 1 Bluetooth mesh device, 2 SIG
 * mesh device, 3 group, 4 device, 5 a device the app does not know (the universal panel).
 */
public class PanelConfig {
    private final String deviceID;
    private final long groupID;
    private final boolean isVDevice;

    private PanelConfig(Builder builder) {
        deviceID = builder.deviceID;
        groupID = builder.groupID;
        isVDevice = builder.isVDevice;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public long getGroupID() {
        return groupID;
    }

    public boolean isVDevice() {
        return isVDevice;
    }

    public int getPanelType() {
        if (groupID != -1) {
            return 3;
        }
        DeviceBean device = ThingHomeSdk.getDataInstance().getDeviceBean(deviceID);
        if (device == null) {
            return 5;
        }
        if (device.isSigMesh()) {
            return 2;
        }
        if (device.isBleMesh()) {
            return 1;
        }
        return 4;
    }

    public static class Builder {
        private String deviceID;
        private long groupID = -1;
        private boolean isVDevice;

        public Builder setDeviceID(String deviceID) {
            this.deviceID = deviceID;
            return this;
        }

        public Builder setGroupID(long groupID) {
            this.groupID = groupID;
            return this;
        }

        public Builder setIsVDevice(boolean isVDevice) {
            this.isVDevice = isVDevice;
            return this;
        }

        public PanelConfig build() {
            return new PanelConfig(this);
        }
    }
}
