// Stand-in for the vendor SDK's WiFiInfoBean: a Wi-Fi network a device sees.
package com.calverex.smart.home.sdk.bean;

public class WiFiInfoBean {
    private String ssid;
    private int rssi;
    private int sec;

    public String getSsid() { return ssid; }
    public void setSsid(String ssid) { this.ssid = ssid; }
    public int getRssi() { return rssi; }
    public void setRssi(int rssi) { this.rssi = rssi; }
    public int getSec() { return sec; }
    public void setSec(int sec) { this.sec = sec; }
}
