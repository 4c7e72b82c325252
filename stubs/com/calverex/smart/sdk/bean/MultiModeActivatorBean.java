// Stand-in for the vendor SDK's MultiModeActivatorBean: inputs of a multi-mode (Bluetooth first) activation.
package com.calverex.smart.sdk.bean;

public class MultiModeActivatorBean {
    public int deviceType;
    public String uuid;
    public String address;
    public String mac;
    public String ssid;
    public String pwd;
    public String token;
    public String productId;
    public String devId;
    public int flag;
    public long homeId;
    public long phase1Timeout;
    public long timeout;
    public boolean bleActive;

    public int getDeviceType() { return deviceType; }
    public void setDeviceType(int deviceType) { this.deviceType = deviceType; }
    public String getUuid() { return uuid; }
    public void setUuid(String uuid) { this.uuid = uuid; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getMac() { return mac; }
    public void setMac(String mac) { this.mac = mac; }
    public String getSsid() { return ssid; }
    public void setSsid(String ssid) { this.ssid = ssid; }
    public String getPwd() { return pwd; }
    public void setPwd(String pwd) { this.pwd = pwd; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
    public String getDevId() { return devId; }
    public void setDevId(String devId) { this.devId = devId; }
    public int getFlag() { return flag; }
    public void setFlag(int flag) { this.flag = flag; }
    public long getHomeId() { return homeId; }
    public void setHomeId(long homeId) { this.homeId = homeId; }
    public long getPhase1Timeout() { return phase1Timeout; }
    public void setPhase1Timeout(long phase1Timeout) { this.phase1Timeout = phase1Timeout; }
    public long getTimeout() { return timeout; }
    public void setTimeout(long timeout) { this.timeout = timeout; }
    public boolean getBleActive() { return bleActive; }
    public void setBleActive(boolean bleActive) { this.bleActive = bleActive; }
}
