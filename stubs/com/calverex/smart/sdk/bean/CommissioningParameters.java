// Stand-in for the vendor SDK's CommissioningParameters: inputs of commissioning a Matter device.
package com.calverex.smart.sdk.bean;

import com.calverex.sdk.matter.activator.SetupPayload;

public class CommissioningParameters {
    public long spaceId;
    public ConnectResult connectResult;
    public SetupPayload setupPayload;
    public String token;
    public long timeOut;
    public String ssid;
    public String password;
    public String gwId;

    public static class Builder {
        private final CommissioningParameters p = new CommissioningParameters();

        public Builder spaceId(long spaceId) { p.spaceId = spaceId; return this; }
        public Builder connectDeviceResult(ConnectResult result) { p.connectResult = result; return this; }
        public Builder setupPayload(SetupPayload payload) { p.setupPayload = payload; return this; }
        public Builder token(String token) { p.token = token; return this; }
        public Builder timeOut(long timeOut) { p.timeOut = timeOut; return this; }
        public Builder ssid(String ssid) { p.ssid = ssid; return this; }
        public Builder password(String password) { p.password = password; return this; }
        public Builder gwId(String gwId) { p.gwId = gwId; return this; }
        public CommissioningParameters build() { return p; }
    }
}
