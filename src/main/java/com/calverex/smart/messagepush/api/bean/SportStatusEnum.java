package com.calverex.smart.messagepush.api.bean;

/** A change of a running sport session's state. */
public enum SportStatusEnum {
    PAUSE,
    CONTINUE
}
