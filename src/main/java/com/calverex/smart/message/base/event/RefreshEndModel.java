package com.calverex.smart.message.base.event;

/** Posted on the event bus when a device's alarm list closes after it was read; srcId is the device. */
public class RefreshEndModel {
    public String srcId;
}
