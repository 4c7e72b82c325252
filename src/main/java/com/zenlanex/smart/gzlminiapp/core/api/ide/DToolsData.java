package com.zenlanex.smart.gzlminiapp.core.api.ide;

import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSEngineType;

import java.util.ArrayList;

/** The dev-tools settings, saved as one JSON object: custom JS SDK, pre-release apps, cache, engine. */
public class DToolsData {
    private String jssdkUrl;
    private String jssdkVersion;
    private ArrayList<DToolsPreChangeData> preChangeListData;
    private String routerUrlString;
    private Boolean memCache;
    private JSEngineType jsEngineType;
    private String containerVersion;

    public String getJssdkUrl() {
        return jssdkUrl;
    }

    public void setJssdkUrl(String jssdkUrl) {
        this.jssdkUrl = jssdkUrl;
    }

    public String getJssdkVersion() {
        return jssdkVersion;
    }

    public void setJssdkVersion(String jssdkVersion) {
        this.jssdkVersion = jssdkVersion;
    }

    public ArrayList<DToolsPreChangeData> getPreChangeListData() {
        return preChangeListData;
    }

    public void setPreChangeListData(ArrayList<DToolsPreChangeData> preChangeListData) {
        this.preChangeListData = preChangeListData;
    }

    public String getRouterUrlString() {
        return routerUrlString;
    }

    public void setRouterUrlString(String routerUrlString) {
        this.routerUrlString = routerUrlString;
    }

    public Boolean getMemCache() {
        return memCache;
    }

    public void setMemCache(Boolean memCache) {
        this.memCache = memCache;
    }

    public JSEngineType getJsEngineType() {
        return jsEngineType;
    }

    public void setJsEngineType(JSEngineType jsEngineType) {
        this.jsEngineType = jsEngineType;
    }

    public String getContainerVersion() {
        return containerVersion;
    }

    public void setContainerVersion(String containerVersion) {
        this.containerVersion = containerVersion;
    }
}
