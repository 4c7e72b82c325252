// Stand-in for the vendor Matter SDK (outside code, not served): a commissioned Matter device: its device id and its node in a fabric.
package com.calverex.smart.sdk.bean;

public class ThingMatterDeviceBean {
    public String devId;
    public long fabricId;
    public long nodeId;

    public String getDevId() {
        return devId;
    }

    public long getFabricId() {
        return fabricId;
    }

    public long getNodeId() {
        return nodeId;
    }
}
