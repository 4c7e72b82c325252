package com.calverex.smart.plugin.tuniaiassistantmanager.bean;

/**
 * updateAIAssistantInfo's params: the row and the fields to change.
 */
public class UpdateInfo {
    public Long primaryId;
    public String code;
    public String message;
    public String source;
    public String data;
}
