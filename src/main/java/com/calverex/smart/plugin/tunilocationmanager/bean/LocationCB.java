package com.calverex.smart.plugin.tunilocationmanager.bean;

/**
 * The device's location and the address found there.
 */
public class LocationCB {
    public Double latitude;
    public Double longitude;
    public Double speed;
    public Double horizontalAccuracy;
    public String countryName;
    public String province;
    public String cityName;
    public String district;
    public String streetName;
    public String address;
    public String postalCode;
}
