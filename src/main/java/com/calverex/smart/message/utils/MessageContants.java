package com.calverex.smart.message.utils;

/** Constants of the message module. */
public final class MessageContants {
    /** The request under which the LINE devices screen opens the add-devices screen. */
    public static final int LINE_MANAGER_ACTIVITY_REQUEST_CODE = 1001;

    private MessageContants() {
    }
}
