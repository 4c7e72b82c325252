package com.calverex.smart.commonbiz.bean;

/** A device or a group to remove in a batch, and the error it failed with. */
public class DeviceRemovedBean {

    private final String devId;
    private final long groupId;
    private String errorCode;
    private String errorMsg;

    public DeviceRemovedBean(String devId) {
        this.devId = devId;
        this.groupId = 0;
    }

    public DeviceRemovedBean(long groupId) {
        this.devId = null;
        this.groupId = groupId;
    }

    public boolean isGroup() {
        return devId == null;
    }

    public String getDevId() {
        return devId;
    }

    public long getGroupId() {
        return groupId;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setError(String code, String msg) {
        errorCode = code;
        errorMsg = msg;
    }
}
