package com.calverex.smart.activator.core.kit.bean;

import com.calverex.smart.android.hardware.bean.HgwBean;
import com.calverex.smart.home.sdk.bean.LightningSearchBean;

/**
 * A gateway or lightning device found on the LAN, with its product name and icon.
 */
public class SearchDeviceInfoBean {
    private String name;
    private String icon;
    private HgwBean hgwBean;
    private LightningSearchBean lightningSearchBean;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public HgwBean getHgwBean() { return hgwBean; }
    public void setHgwBean(HgwBean hgwBean) { this.hgwBean = hgwBean; }
    public LightningSearchBean getLightningSearchBean() { return lightningSearchBean; }
    public void setLightningSearchBean(LightningSearchBean lightningSearchBean) { this.lightningSearchBean = lightningSearchBean; }

    @Override
    public String toString() {
        return "SearchDeviceInfoBean{name=" + name + ", icon=" + icon + "}";
    }
}
