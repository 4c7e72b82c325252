package com.calverex.smart.messagepush.impl;

/** The codes of the real-time readings a sport session sends to the cloud. */
public enum SportTrendCode {
    HEART_RATE("heart_rate"),
    BLOOD_OXYGEN("blood_oxygen"),
    STEPS("steps");

    private final String code;

    SportTrendCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
