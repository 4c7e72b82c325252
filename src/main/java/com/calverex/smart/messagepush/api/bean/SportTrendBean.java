package com.calverex.smart.messagepush.api.bean;

/** One real-time reading sent to the cloud: its trend code, value and time. */
public class SportTrendBean {
    public String code;
    public float value;
    public long time;
}
