// Stand-in for the vendor SDK's HgwBean: a gateway found on the LAN.
package com.calverex.smart.android.hardware.bean;

public class HgwBean {
    public String gwId;
    public String productKey;
    public String ip;

    public String getGwId() { return gwId; }
    public void setGwId(String gwId) { this.gwId = gwId; }
    public String getProductKey() { return productKey; }
    public void setProductKey(String productKey) { this.productKey = productKey; }
    public String getIp() { return ip; }
    public void setIp(String ip) { this.ip = ip; }
}
