package com.calverex.smart.plugin.tuniaccelerometermanager.bean;

/**
 * startAccelerometer's params: how often readings come.
 */
public class AccelerometerBean {
    public Interval interval = Interval.normal;

    public enum Interval {
        game, ui, normal
    }
}
