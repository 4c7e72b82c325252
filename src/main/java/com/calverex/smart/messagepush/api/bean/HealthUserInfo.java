package com.calverex.smart.messagepush.api.bean;

/** The user's health profile: height in cm as text, weight in kg. */
public class HealthUserInfo {
    public String height;
    public float weight;
}
