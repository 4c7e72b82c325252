/*
 * Stand-in for the vendor's panel UI bean: the product and UI a panel opens with.
 */
package com.calverex.smart.panelcaller.bean;

import com.calverex.smart.sdk.bean.UiInfo;

public class PanelUiBean {
    public String pid;
    public UiInfo uiInfo;
    private long i18nTime;

    public long getI18nTime() {
        return i18nTime;
    }

    public void setI18nTime(long i18nTime) {
        this.i18nTime = i18nTime;
    }
}
