package com.calverex.smart.plugin.tunilocationmanager.bean;

/**
 * The place chosen in the picker.
 */
public class ChooseCB {
    public String name;
    public String address;
    public Double latitude;
    public Double longitude;
}
