package com.calverex.smart.plugin.tunilocationmanager.bean;

/**
 * transformLocation's params: a WGS84 point and the type to give it in, "wgs84" or "gcj02".
 */
public class TransformLocationReq {
    public double latitude;
    public double longitude;
    public String type;
}
