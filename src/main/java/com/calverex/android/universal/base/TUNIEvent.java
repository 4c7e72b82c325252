package com.calverex.android.universal.base;

/**
 * An event that a plugin sends to its container's channel.
 */
public class TUNIEvent {
    public String eventName;
    public Object data;
    public String taskId;
}
