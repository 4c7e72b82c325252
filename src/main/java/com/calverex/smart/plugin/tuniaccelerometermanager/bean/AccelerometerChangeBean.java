package com.calverex.smart.plugin.tuniaccelerometermanager.bean;

/**
 * One accelerometer reading, in m/s².
 */
public class AccelerometerChangeBean {
    public double x;
    public double y;
    public double z;
}
