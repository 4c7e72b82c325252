// Stand-in for the vendor SDK's ConfigErrorBean: why a device may not be bound (e.g. bound elsewhere).
package com.calverex.smart.android.ble.api;

public class ConfigErrorBean {
    public String errorCode;
    public String errorMsg;
    public String iconUrl;
    public String name;
    public String devId;
    public boolean relyCloud;

    public String getErrorCode() { return errorCode; }
    public String getErrorMsg() { return errorMsg; }
    public String getIconUrl() { return iconUrl; }
    public String getName() { return name; }
    public String getDevId() { return devId; }
    public boolean getRelyCloud() { return relyCloud; }
}
