package com.calverex.smart.plugin.tuniaiassistantmanager.bean;

/**
 * The request id of a message sent, its history row and the send code ("200" or "-2001").
 */
public class SendRes {
    public String requestId;
    public int primaryId;
    public String code;
}
