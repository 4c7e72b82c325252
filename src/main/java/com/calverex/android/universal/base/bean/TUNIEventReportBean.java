package com.calverex.android.universal.base.bean;

/**
 * An event pushed from a plugin to its container (TTT_EVENT).
 */
public class TUNIEventReportBean extends TUNIReportBean {
    private String eventName;

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }
}
