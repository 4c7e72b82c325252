package com.calverex.smart.plugin.tunilocationmanager.bean;

/**
 * The transformed point and the address found there.
 */
public class TransformLocationResp {
    public double latitude;
    public double longitude;
    public String countryCode;
    public String countryName;
    public String province;
    public String cityName;
    public String district;
    public String streetName;
    public String address;
    public String postalCode;
}
