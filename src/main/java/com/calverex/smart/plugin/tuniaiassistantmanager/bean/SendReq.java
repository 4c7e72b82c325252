package com.calverex.smart.plugin.tuniaiassistantmanager.bean;

/**
 * sendAIAssistant's params: the request id (empty gets a new one), the kind ("TEXT" or "SKILL"),
 * the text and the options as JSON.
 */
public class SendReq {
    public String requestId;
    public String type;
    public String block;
    public String options;
}
