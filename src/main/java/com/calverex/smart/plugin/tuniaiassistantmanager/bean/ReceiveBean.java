package com.calverex.smart.plugin.tuniaiassistantmanager.bean;

/**
 * onAIAssistantChange's event: one assistant message, as JSON.
 */
public class ReceiveBean {
    public String data;
}
