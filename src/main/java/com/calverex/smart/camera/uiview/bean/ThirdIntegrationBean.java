package com.calverex.smart.camera.uiview.bean;

/** A third-party service offered for the camera: its name key and whether its icon shows ("1"). */
public class ThirdIntegrationBean {
    private String nameKey;
    private String iconShow;

    public String getNameKey() { return nameKey; }
    public void setNameKey(String nameKey) { this.nameKey = nameKey; }
    public String getIconShow() { return iconShow; }
    public void setIconShow(String iconShow) { this.iconShow = iconShow; }
}
