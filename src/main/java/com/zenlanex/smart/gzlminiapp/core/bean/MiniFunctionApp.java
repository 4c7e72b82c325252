package com.zenlanex.smart.gzlminiapp.core.bean;

/** A functional mini program that a mini app uses: its info, the version it asks for and its loaded config. */
public class MiniFunctionApp {
    private String appId;
    private MiniAppInfo miniFunctionInfo;
    private String specialVersion;
    private boolean existStatus;
    private GZLFunctionConfig functionConfig;
    private boolean serviceLoaded;
    private String langData;

    public MiniFunctionApp(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public MiniAppInfo getMiniFunctionInfo() {
        return miniFunctionInfo;
    }

    public void setMiniFunctionInfo(MiniAppInfo miniFunctionInfo) {
        this.miniFunctionInfo = miniFunctionInfo;
    }

    public String getSpecialVersion() {
        return specialVersion;
    }

    public void setSpecialVersion(String specialVersion) {
        this.specialVersion = specialVersion;
    }

    public boolean isExistStatus() {
        return existStatus;
    }

    public void setExistStatus(boolean existStatus) {
        this.existStatus = existStatus;
    }

    public GZLFunctionConfig getFunctionConfig() {
        return functionConfig;
    }

    public void setFunctionConfig(GZLFunctionConfig functionConfig) {
        this.functionConfig = functionConfig;
    }

    public boolean isServiceLoaded() {
        return serviceLoaded;
    }

    public void setServiceLoaded(boolean serviceLoaded) {
        this.serviceLoaded = serviceLoaded;
    }

    public String getLangData() {
        return langData;
    }

    public void setLangData(String langData) {
        this.langData = langData;
    }
}
