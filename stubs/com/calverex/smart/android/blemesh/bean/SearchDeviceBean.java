// Stand-in for the vendor SDK's SearchDeviceBean: a mesh node found by a scan (its advertisement JSON).
package com.calverex.smart.android.blemesh.bean;

public class SearchDeviceBean {
    private String uuid;
    private String mac;
    private String productId;

    public String getUuid() { return uuid; }
    public void setUuid(String uuid) { this.uuid = uuid; }
    public String getMac() { return mac; }
    public void setMac(String mac) { this.mac = mac; }
    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
}
