// Stand-in for the vendor BLE core's request package: a data buffer and its length.
package com.calverex.sdk.ble.core.bean;

public class RequestPackage {
    private final byte[] data;

    public RequestPackage(int len) {
        this.data = new byte[len];
    }

    public RequestPackage(byte[] data) {
        this.data = data == null ? new byte[0] : data;
    }

    public byte[] getData() {
        return data;
    }

    public int getLen() {
        return data.length;
    }
}
