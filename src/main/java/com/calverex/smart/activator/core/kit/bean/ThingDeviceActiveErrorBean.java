package com.calverex.smart.activator.core.kit.bean;

import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum;

/**
 * Why an activation failed: the code and message, the mode, the device (uuid or mac) and whether
 * the user may retry.
 */
public class ThingDeviceActiveErrorBean {
    private String errCode;
    private String errMsg;
    private ThingDeviceActiveModeEnum mode;
    private String id;
    private boolean canRetry;

    public String getErrCode() { return errCode; }
    public void setErrCode(String errCode) { this.errCode = errCode; }
    public String getErrMsg() { return errMsg; }
    public void setErrMsg(String errMsg) { this.errMsg = errMsg; }
    public ThingDeviceActiveModeEnum getMode() { return mode; }
    public void setMode(ThingDeviceActiveModeEnum mode) { this.mode = mode; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public boolean getCanRetry() { return canRetry; }
    public boolean isCanRetry() { return canRetry; }
    public void setCanRetry(boolean canRetry) { this.canRetry = canRetry; }

    @Override
    public String toString() {
        return "ThingDeviceActiveErrorBean{errCode=" + errCode + ", errMsg=" + errMsg + ", mode=" + mode + ", id=" + id + "}";
    }
}
