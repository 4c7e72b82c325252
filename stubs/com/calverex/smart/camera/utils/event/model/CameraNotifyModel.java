// Stand-in for the vendor camera utility library's camera event model: what happened to a camera.
package com.calverex.smart.camera.utils.event.model;

public class CameraNotifyModel {
    public enum ACTION { SESSION, PREVIEW, TALK }

    public enum SUB_ACTION { START, STOP }

    private final String devId;
    private final ACTION action;
    private final SUB_ACTION subAction;
    private final boolean success;
    private final int tag;

    public CameraNotifyModel(String devId, ACTION action, SUB_ACTION subAction, boolean success, int tag) {
        this.devId = devId;
        this.action = action;
        this.subAction = subAction;
        this.success = success;
        this.tag = tag;
    }

    public String getDevId() { return devId; }
    public ACTION getAction() { return action; }
    public SUB_ACTION getSubAction() { return subAction; }
    public boolean isSuccess() { return success; }
    public int getTag() { return tag; }
}
