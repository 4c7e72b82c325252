package com.calverex.smart.activator.core.kit.bean;

import com.calverex.smart.activator.core.kit.constant.ThingDeviceBlueActiveTypeEnum;
import com.calverex.smart.android.ble.api.BleConfigType;
import com.calverex.smart.android.ble.api.ScanDeviceBean;

/**
 * A Bluetooth device found by a scan, with its product name and icon from the cloud and whether it
 * can be used before pairing (plug and play).
 */
public class ThingDiscoverDeviceData {
    private final ScanDeviceBean scanDeviceBean;
    private final String deviceName;
    private final String deviceIcon;
    private final boolean supportPlugPlay;

    public ThingDiscoverDeviceData(ScanDeviceBean scanDeviceBean, String deviceName, String deviceIcon, boolean supportPlugPlay) {
        this.scanDeviceBean = scanDeviceBean;
        this.deviceName = deviceName;
        this.deviceIcon = deviceIcon;
        this.supportPlugPlay = supportPlugPlay;
    }

    public String getUniqueId() {
        return scanDeviceBean == null ? null : scanDeviceBean.getUuid();
    }

    /**
     * Wi-Fi capable Bluetooth devices pair as BLE_WIFI; the others as single Bluetooth devices.
     */
    public ThingDeviceBlueActiveTypeEnum getDeviceType() {
        if (scanDeviceBean != null && BleConfigType.CONFIG_TYPE_WIFI.getType().equals(scanDeviceBean.getConfigType())) {
            return ThingDeviceBlueActiveTypeEnum.BLE_WIFI;
        }
        return ThingDeviceBlueActiveTypeEnum.SINGLE_BLE;
    }

    public ScanDeviceBean getScanDeviceBean() { return scanDeviceBean; }

    public String getDeviceName() { return deviceName; }

    public String getDeviceIcon() { return deviceIcon; }

    public boolean isSupportPlugPlay() { return supportPlugPlay; }

    @Override
    public String toString() {
        return "ThingDiscoverDeviceData{uniqueId=" + getUniqueId() + ", name=" + deviceName + ", type=" + getDeviceType() + "}";
    }
}
