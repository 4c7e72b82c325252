/*
 * Holds one Wi-Fi scan entry as strings and orders entries by signal level, strongest first, so
 * sorting a list puts the best networks on top.
 */
package com.solvivik.module.connect.bean;

public class WifiInfo implements Comparable<WifiInfo> {

    private String bssid;
    private String frequency;
    private String signalLevel;
    private String flags;
    private String ssid;

    /**
     * Parses both levels as integers, and the higher level sorts first: -40 against -70 gives -1.
     * Equal or unparsable levels return 0.
     */
    public int compareTo(WifiInfo anotherWifi) {
        try {
            int ll = Integer.parseInt(signalLevel);
            int lr = Integer.parseInt(anotherWifi.getSignalLevel());
            if (ll != lr) {
                return (ll > lr) ? -1 : 1;
            }
        } catch (Exception e) {
        }
        return 0;
    }

    public String getBssid() {
        return bssid;
    }

    public String getFlags() {
        return flags;
    }

    public String getSignalLevel() {
        return signalLevel;
    }

    public String getSsid() {
        return ssid;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public void setEncrypted(boolean encrypted) {

    }

    public void setFlags(String flags) {
        this.flags = flags;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public void setHidden(boolean hidden) {

    }

    public void setSignalLevel(String signalLevel) {
        this.signalLevel = signalLevel;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    /**
     * Builds JSON-like text by concatenation; frequency and signalLevel are written without
     * quotes, and a null field appears as null.
     */
    public String toString() {
        return "{\"bssid\":\"" + bssid + "\",\"frequency\":" + frequency + ",\"signalLevel\":" + signalLevel + ",\"flags\":\"" + flags + "\",\"ssid\":\"" + ssid + "\"}";
    }
}
