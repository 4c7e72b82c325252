package com.calverex.smart.uibizcomponents.home.devicecard.feature;

/** The home device card's feature configuration: its icon font style and the offline icon's colour. */
public class HomeDeviceCardFeatureBean {

    private String iconfontStyle;
    /** A colour such as "#RRGGBB", or null for the view's own colour. */
    private String bleOfflineColor;

    public String getIconfontStyle() {
        return iconfontStyle;
    }

    public void setIconfontStyle(String iconfontStyle) {
        this.iconfontStyle = iconfontStyle;
    }

    public String getBleOfflineColor() {
        return bleOfflineColor;
    }

    public void setBleOfflineColor(String bleOfflineColor) {
        this.bleOfflineColor = bleOfflineColor;
    }
}
