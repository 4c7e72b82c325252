package com.zenlanex.smart.gzlminiapp.core.bean.offline;

/** One mini program of the offline bundle: its info file, sources and language files. */
public class GZLOfflineMiniAppBean {
    private String infoPath;
    private boolean isOnlyLoadOffline;
    private GZLOfflineInfoBean.Source miniprogram;
    private GZLOfflineInfoBean.Source widget;
    private GZLOfflineInfoBean.Source functional;
    private GZLOfflineInfoBean.I18n i18n;

    public String getInfoPath() {
        return infoPath;
    }

    public void setInfoPath(String infoPath) {
        this.infoPath = infoPath;
    }

    public boolean isOnlyLoadOffline() {
        return isOnlyLoadOffline;
    }

    public void setOnlyLoadOffline(boolean onlyLoadOffline) {
        isOnlyLoadOffline = onlyLoadOffline;
    }

    public GZLOfflineInfoBean.Source getMiniprogram() {
        return miniprogram;
    }

    public void setMiniprogram(GZLOfflineInfoBean.Source miniprogram) {
        this.miniprogram = miniprogram;
    }

    public GZLOfflineInfoBean.Source getWidget() {
        return widget;
    }

    public void setWidget(GZLOfflineInfoBean.Source widget) {
        this.widget = widget;
    }

    public GZLOfflineInfoBean.Source getFunctional() {
        return functional;
    }

    public void setFunctional(GZLOfflineInfoBean.Source functional) {
        this.functional = functional;
    }

    public GZLOfflineInfoBean.I18n getI18n() {
        return i18n;
    }

    public void setI18n(GZLOfflineInfoBean.I18n i18n) {
        this.i18n = i18n;
    }
}
