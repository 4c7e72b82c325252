package com.solvivik.smart.bean;

/**
 * A time zone offered by the picker: its display text and its zone id.
 */
public class TimeZoneBean {
    private String display;
    private String timezoneId;

    public TimeZoneBean() {
    }

    public TimeZoneBean(String display, String timezoneId) {
        this.display = display;
        this.timezoneId = timezoneId;
    }

    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public String getTimezoneId() {
        return timezoneId;
    }

    public void setTimezoneId(String timezoneId) {
        this.timezoneId = timezoneId;
    }
}
