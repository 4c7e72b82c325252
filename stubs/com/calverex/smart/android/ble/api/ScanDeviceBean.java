// Stand-in for the vendor SDK's ScanDeviceBean: what a Bluetooth advertisement tells of a device.
package com.calverex.smart.android.ble.api;

public class ScanDeviceBean {
    private String id;
    private String uuid;
    private String name;
    private String mac;
    private String address;
    private int deviceType;
    private String productId;
    private int flag;
    private String configType;
    private String providerName;
    private String data;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getUuid() { return uuid; }
    public void setUuid(String uuid) { this.uuid = uuid; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getMac() { return mac; }
    public void setMac(String mac) { this.mac = mac; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public int getDeviceType() { return deviceType; }
    public void setDeviceType(int deviceType) { this.deviceType = deviceType; }
    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
    public int getFlag() { return flag; }
    public void setFlag(int flag) { this.flag = flag; }
    public String getConfigType() { return configType; }
    public void setConfigType(String configType) { this.configType = configType; }
    public String getProviderName() { return providerName; }
    public void setProviderName(String providerName) { this.providerName = providerName; }
    public String getData() { return data; }
    public void setData(String data) { this.data = data; }

    @Override
    public String toString() {
        return "ScanDeviceBean{uuid=" + uuid + ", productId=" + productId + ", configType=" + configType + "}";
    }
}
