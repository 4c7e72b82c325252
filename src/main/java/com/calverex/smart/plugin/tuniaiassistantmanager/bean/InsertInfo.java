package com.calverex.smart.plugin.tuniaiassistantmanager.bean;

/**
 * insertAIAssistantInfo's params: one history row; source 1 is the user, 2 the assistant.
 */
public class InsertInfo {
    public String code;
    public String message;
    public String requestId;
    public String source;
    public String data;
    public String type;
}
