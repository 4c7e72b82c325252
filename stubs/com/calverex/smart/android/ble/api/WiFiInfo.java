// Stand-in for the vendor SDK's WiFiInfo: a Wi-Fi network a Bluetooth device sees.
package com.calverex.smart.android.ble.api;

public class WiFiInfo {
    public String ssid;
    public int rssi;
    public int sec;

    public String getSsid() { return ssid; }
    public int getRssi() { return rssi; }
    public int getSec() { return sec; }
}
