package com.calverex.smart.plugin.tunilocationmanager.bean;

/**
 * openMapAppLocation's params: the map type from getMapList and the place to show.
 */
public class OpenMapAppBean {
    public String mapType;
    public double latitude;
    public double longitude;
    public String name;
    public String address;
}
