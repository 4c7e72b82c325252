package com.calverex.smart.plugin.tuniaiassistantmanager.bean;

/**
 * deleteAIAssistantDbSource's params: the home whose history is cleared; empty means the current one.
 */
public class CloseDbSourceReq {
    public String homeId;
}
