// Stand-in for the vendor Bluetooth service's scan result: the signal strength heard.
package com.calverex.smart.bluet.api;

public class ScanDeviceResult {
    private final int rssi;

    public ScanDeviceResult(int rssi) {
        this.rssi = rssi;
    }

    public int getRssi() {
        return rssi;
    }
}
