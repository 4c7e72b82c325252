// Stand-in for the vendor common library's Wi-Fi scan result: one network name with the bands it
// was seen on (isWifiType 1 = 2.4 GHz, 2 = 5 GHz, 3 = both bands under the same name).
package com.calverex.smart.android.common.scanhelper.bean;

public class WifiScanBean {
    public static final int TYPE_24G = 1;
    public static final int TYPE_5G = 2;
    public static final int TYPE_MIX = 3;

    private String ssid;
    private int isWifiType;

    public WifiScanBean(String ssid, int isWifiType) {
        this.ssid = ssid;
        this.isWifiType = isWifiType;
    }

    public String getSsid() {
        return ssid;
    }

    public int getIsWifiType() {
        return isWifiType;
    }

    /** The band bits of a frequency in MHz: 1 for 2.4 GHz, 2 for 5 GHz, 0 for any other. */
    public static int bandOf(int frequency) {
        if (frequency >= 2400 && frequency < 2500) {
            return TYPE_24G;
        }
        if (frequency >= 4900 && frequency < 5900) {
            return TYPE_5G;
        }
        return 0;
    }
}
