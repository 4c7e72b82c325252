// Stand-in for the vendor BLE SDK: the bytes of a frame a BLE device sent.
package com.calverex.smart.android.ble.api;

public class DeviceDataBean {
    private final byte[] data;

    public DeviceDataBean(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
