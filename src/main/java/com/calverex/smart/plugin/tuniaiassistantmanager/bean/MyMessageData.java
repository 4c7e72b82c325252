package com.calverex.smart.plugin.tuniaiassistantmanager.bean;

/**
 * A message of the assistant for a home and a request.
 */
public class MyMessageData {
    private Long homeId;
    private String requestId;
    private DataData data;

    public MyMessageData(Long homeId, String requestId, DataData data) {
        this.homeId = homeId;
        this.requestId = requestId;
        this.data = data;
    }

    public Long getHomeId() {
        return homeId;
    }

    public String getRequestId() {
        return requestId;
    }

    public DataData getData() {
        return data;
    }

    public void setData(DataData data) {
        this.data = data;
    }
}
