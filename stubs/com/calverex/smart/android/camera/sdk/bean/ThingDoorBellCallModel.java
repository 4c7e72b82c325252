// Stand-in for the vendor camera SDK: one doorbell call (its message and device).
package com.calverex.smart.android.camera.sdk.bean;

public class ThingDoorBellCallModel {
    private String messageId;
    private String devId;
    private String type;

    public ThingDoorBellCallModel(String messageId, String devId, String type) {
        this.messageId = messageId;
        this.devId = devId;
        this.type = type;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getDevId() {
        return devId;
    }

    public String getType() {
        return type;
    }

    private boolean answeredBySelf;

    public boolean isAnsweredBySelf() {
        return answeredBySelf;
    }

    public void setAnsweredBySelf(boolean answeredBySelf) {
        this.answeredBySelf = answeredBySelf;
    }
}
