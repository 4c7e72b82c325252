package com.calverex.smart.plugin.tunilocationmanager.bean;

/**
 * chooseLocation's params: where the picker opens; both null lets it locate the device.
 */
public class ChooseBean {
    public Double latitude;
    public Double longitude;
}
