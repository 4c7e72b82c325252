package com.calverex.smart.messagepush.api.bean;

/** One location fix of a sport session: where, the distance run so far (m) and when (ms since the start). */
public class SportBean {
    public double latitude;
    public double longitude;
    public double distance;
    public long timeInterval;
}
