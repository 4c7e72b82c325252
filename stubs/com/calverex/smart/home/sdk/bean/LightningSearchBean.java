// Stand-in for the vendor SDK's LightningSearchBean: a device found by a lightning search.
package com.calverex.smart.home.sdk.bean;

public class LightningSearchBean {
    private String uuid;
    private String pid;
    private String mac;

    public String getUuid() { return uuid; }
    public void setUuid(String uuid) { this.uuid = uuid; }
    public String getPid() { return pid; }
    public void setPid(String pid) { this.pid = pid; }
    public String getMac() { return mac; }
    public void setMac(String mac) { this.mac = mac; }
}
