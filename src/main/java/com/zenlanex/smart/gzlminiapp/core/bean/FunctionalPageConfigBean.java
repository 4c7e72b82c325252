package com.zenlanex.smart.gzlminiapp.core.bean;

/** A functional page that a mini app's config maps to another mini program. */
public class FunctionalPageConfigBean {
    private String key;
    private String appId;
    private String version;
    private String entryCode;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getEntryCode() {
        return entryCode;
    }

    public void setEntryCode(String entryCode) {
        this.entryCode = entryCode;
    }
}
