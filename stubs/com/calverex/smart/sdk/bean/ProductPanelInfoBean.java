// Stand-in for the vendor SDK's product panel info (outside code, not served): the UI and the text
// (i18n) time of a product's panel.
package com.calverex.smart.sdk.bean;

public class ProductPanelInfoBean {
    private UiInfo uiInfo;
    private long i18nTime;

    public ProductPanelInfoBean(UiInfo uiInfo, long i18nTime) {
        this.uiInfo = uiInfo;
        this.i18nTime = i18nTime;
    }

    public UiInfo getUiInfo() {
        return uiInfo;
    }

    public long getI18nTime() {
        return i18nTime;
    }
}
