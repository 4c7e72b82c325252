// Stand-in for the vendor home SDK: a request for the key of a message's encrypted pictures.
package com.calverex.smart.sdk.bean.message;

public class MessageEncryptImageKeyRequest {
    private String businessNo;
    private long homeId;
    private String deviceId;
    private long time;

    public String getBusinessNo() { return businessNo; }
    public void setBusinessNo(String businessNo) { this.businessNo = businessNo; }
    public long getHomeId() { return homeId; }
    public void setHomeId(long homeId) { this.homeId = homeId; }
    public String getDeviceId() { return deviceId; }
    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
    public long getTime() { return time; }
    public void setTime(long time) { this.time = time; }
}
