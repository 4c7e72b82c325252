package com.calverex.smart.panelcaller.bean;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.UiInfo;

/**
 * What one panel request opens: the device, and the panel UI that a caller may give in place of the
 * product's own (a mini program panel, for example).
 */
public class PanelBean {
    private DeviceBean deviceBean;
    @Nullable
    private final PanelUiBean panelUiBean;

    public PanelBean(DeviceBean deviceBean, @Nullable PanelUiBean panelUiBean) {
        this.deviceBean = deviceBean;
        this.panelUiBean = panelUiBean;
    }

    public DeviceBean getDeviceBean() {
        return deviceBean;
    }

    public void setDeviceBean(DeviceBean deviceBean) {
        this.deviceBean = deviceBean;
    }

    /** True when the caller gave a panel UI of its own. */
    public boolean isExtraPanelUi() {
        return panelUiBean != null && panelUiBean.uiInfo != null;
    }

    /** The UI the panel opens with: the caller's, else the product's. */
    public UiInfo getUiInfo() {
        if (isExtraPanelUi()) {
            return panelUiBean.uiInfo;
        }
        return deviceBean == null || deviceBean.getProductBean() == null ? null : deviceBean.getProductBean().getUiInfo();
    }

    public UiInfo revealUiInfo() {
        return getUiInfo();
    }

    public String revealPid() {
        return isExtraPanelUi() && !TextUtils.isEmpty(panelUiBean.pid) ? panelUiBean.pid : deviceBean.getProductId();
    }

    public String revealPver() {
        return deviceBean.getProductVer();
    }

    public long reveralI18nTime() {
        return isExtraPanelUi() && panelUiBean.getI18nTime() > 0 ? panelUiBean.getI18nTime() : deviceBean.getI18nTime();
    }

    /**
     * True when the caller's panel UI can't be used as given (it names no UI type), so the panel is
     * not opened with it.
     */
    public boolean deformPanelUiParams() {
        return panelUiBean != null && panelUiBean.uiInfo != null && TextUtils.isEmpty(panelUiBean.uiInfo.getType());
    }
}
