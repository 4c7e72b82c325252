package com.zenlanex.smart.gzlminiapp.core.bean;

/** A kit name and version whose permission config is asked of the cloud. */
public class PermissionKitBean {

    public String toJSONString() {
        return com.alibaba.fastjson.JSON.toJSONString(this);
    }
    private String kitName;
    private String kitVersion;

    public String getKitName() {
        return kitName;
    }

    public void setKitName(String kitName) {
        this.kitName = kitName;
    }

    public String getKitVersion() {
        return kitVersion;
    }

    public void setKitVersion(String kitVersion) {
        this.kitVersion = kitVersion;
    }
}
