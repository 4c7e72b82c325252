package com.zenlanex.smart.gzlminiapp.core.bean;

/** A JS framework version that the IDE's cloud offers. */
public class BasicLibrary {
    private String jssdkVersion;
    private String containerVersion;

    public String getJssdkVersion() {
        return jssdkVersion;
    }

    public void setJssdkVersion(String jssdkVersion) {
        this.jssdkVersion = jssdkVersion;
    }

    public String getContainerVersion() {
        return containerVersion;
    }

    public void setContainerVersion(String containerVersion) {
        this.containerVersion = containerVersion;
    }
}
