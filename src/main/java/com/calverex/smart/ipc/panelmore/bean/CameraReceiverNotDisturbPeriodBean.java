package com.calverex.smart.ipc.panelmore.bean;

/** A do-not-disturb period of a doorbell receiver: its start and end ("HH:mm") and its weekly repeat mask. */
public class CameraReceiverNotDisturbPeriodBean {
    private String startTime;
    private String endTime;
    private String loops;

    public String getStartTime() { return startTime; }
    public void setStartTime(String startTime) { this.startTime = startTime; }
    public String getEndTime() { return endTime; }
    public void setEndTime(String endTime) { this.endTime = endTime; }
    public String getLoops() { return loops; }
    public void setLoops(String loops) { this.loops = loops; }
}
