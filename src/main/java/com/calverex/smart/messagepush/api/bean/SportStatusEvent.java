package com.calverex.smart.messagepush.api.bean;

/** Posted on the SDK event bus when a sport session of a device pauses or continues. */
public class SportStatusEvent {
    public final String devId;
    public final SportStatusEnum status;

    public SportStatusEvent(String devId, SportStatusEnum status) {
        this.devId = devId;
        this.status = status;
    }
}
