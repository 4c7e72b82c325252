// Stand-in for the vendor SDK's do-not-disturb device list bean: the devices of one home that a
// do-not-disturb period can cover.
package com.calverex.smart.sdk.bean.message;

import java.util.ArrayList;
import java.util.List;

public class NodisturbDevicesBean {
    private long homeId;
    private String homeName;
    private List<DeviceBean> devices = new ArrayList<>();

    public long getHomeId() { return homeId; }
    public void setHomeId(long homeId) { this.homeId = homeId; }
    public String getHomeName() { return homeName; }
    public void setHomeName(String homeName) { this.homeName = homeName; }
    public List<DeviceBean> getDevices() { return devices; }
    public void setDevices(List<DeviceBean> devices) { this.devices = devices; }

    public static class DeviceBean {
        private String devId;
        private String devName;

        public String getDevId() { return devId; }
        public void setDevId(String devId) { this.devId = devId; }
        public String getDevName() { return devName; }
        public void setDevName(String devName) { this.devName = devName; }
    }
}
