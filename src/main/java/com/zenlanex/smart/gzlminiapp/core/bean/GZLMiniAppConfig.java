package com.zenlanex.smart.gzlminiapp.core.bean;

import com.alibaba.fastjson.JSONObject;
import java.util.Map;

/** A mini app's parsed app config: window, pages, entry page, tab bar, time-outs and options. */
public class GZLMiniAppConfig {
    private MiniAppWindowConfig window;
    private Map<String, MiniAppPageConfig> pages;
    private String entryPagePath;
    private MiniAppTabBarConfig tabBar;
    private MiniAppNetworkTimeoutConfig networkTimeout;
    private JSONObject dependencies;
    private boolean disableCache;
    private boolean enableRNAPI;
    private Map<String, FunctionalPageConfigBean> functionalPages;

    public MiniAppWindowConfig getWindow() {
        return window;
    }

    public void setWindow(MiniAppWindowConfig window) {
        this.window = window;
    }

    public Map<String, MiniAppPageConfig> getPages() {
        return pages;
    }

    public void setPages(Map<String, MiniAppPageConfig> pages) {
        this.pages = pages;
    }

    public String getEntryPagePath() {
        return entryPagePath;
    }

    public void setEntryPagePath(String entryPagePath) {
        this.entryPagePath = entryPagePath;
    }

    public MiniAppTabBarConfig getTabBar() {
        return tabBar;
    }

    public void setTabBar(MiniAppTabBarConfig tabBar) {
        this.tabBar = tabBar;
    }

    public MiniAppNetworkTimeoutConfig getNetworkTimeout() {
        return networkTimeout;
    }

    public void setNetworkTimeout(MiniAppNetworkTimeoutConfig networkTimeout) {
        this.networkTimeout = networkTimeout;
    }

    public JSONObject getDependencies() {
        return dependencies;
    }

    public void setDependencies(JSONObject dependencies) {
        this.dependencies = dependencies;
    }

    public boolean isDisableCache() {
        return disableCache;
    }

    public void setDisableCache(boolean disableCache) {
        this.disableCache = disableCache;
    }

    public boolean isEnableRNAPI() {
        return enableRNAPI;
    }

    public void setEnableRNAPI(boolean enableRNAPI) {
        this.enableRNAPI = enableRNAPI;
    }

    public Map<String, FunctionalPageConfigBean> getFunctionalPages() {
        return functionalPages;
    }

    public void setFunctionalPages(Map<String, FunctionalPageConfigBean> functionalPages) {
        this.functionalPages = functionalPages;
    }
}
