// Stand-in for the vendor SDK's SubDevInstallBean: install code of a Zigbee sub-device.
package com.calverex.smart.sdk.bean;

public class SubDevInstallBean {
    public String installcode;
    public String mac;
    public String manufaturer_info;

    public String getInstallcode() { return installcode; }
    public void setInstallcode(String installcode) { this.installcode = installcode; }
    public String getMac() { return mac; }
    public void setMac(String mac) { this.mac = mac; }
    public String getManufaturer_info() { return manufaturer_info; }
    public void setManufaturer_info(String manufaturer_info) { this.manufaturer_info = manufaturer_info; }
}
