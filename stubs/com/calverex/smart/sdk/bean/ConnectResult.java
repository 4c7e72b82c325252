// Stand-in for the vendor SDK's ConnectResult: result of connecting to a Matter device.
package com.calverex.smart.sdk.bean;

public class ConnectResult {
    private String gwId;
    private String discoveryType;

    public String getGwId() { return gwId; }
    public void setGwId(String gwId) { this.gwId = gwId; }
    public String getDiscoveryType() { return discoveryType; }
    public void setDiscoveryType(String discoveryType) { this.discoveryType = discoveryType; }
}
