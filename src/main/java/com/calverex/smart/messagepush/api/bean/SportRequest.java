package com.calverex.smart.messagepush.api.bean;

/**
 * A request to start a sport session. Height (cm) and weight (kg) start at 170 and 60 until the
 * user's health profile answers; limits of 0 take the service's defaults.
 */
public class SportRequest {
    public String devId;
    public String exerciseType;
    /** 1 when the phone itself started the session: no device push, cloud status or step counter. */
    public int sportInitiator;
    public int height = 170;
    public int weight = 60;
    /** Least distance in km for the session to be reported. */
    public double mileageLimit;
    /** Least active time in ms for the session to be reported. */
    public long timeLimit;
}
