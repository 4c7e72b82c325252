package com.calverex.smart.plugin.tuniaiassistantmanager.bean;

/**
 * getAIAssistantHistory's params: the home (empty means the current one) and the page, newest first.
 */
public class HistoryReq {
    public String homeId;
    public int pageNo = 1;
    public int pageSize = 20;
}
