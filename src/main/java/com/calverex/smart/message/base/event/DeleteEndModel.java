package com.calverex.smart.message.base.event;

/** Posted on the event bus when a device's alarm list closes after it was emptied; srcId is the device. */
public class DeleteEndModel {
    public String srcId;
}
