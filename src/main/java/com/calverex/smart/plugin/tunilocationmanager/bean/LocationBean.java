package com.calverex.smart.plugin.tunilocationmanager.bean;

/**
 * getLocation's params: the coordinate type of the answer, "wgs84" or "gcj02".
 */
public class LocationBean {
    public String type;
}
