// Stand-in for the vendor SDK's timer bean as the timer screens show it: time, loops, data points,
// status, timer id (in groupId) and alias.
package com.calverex.smart.android.device.bean;

public class AlarmTimerBean {
    private String loops;
    private String value;
    private String time;
    private int status;
    private String groupId;
    private String aliasName;
    private boolean isAppPush;

    public String getLoops() { return loops; }
    public void setLoops(String loops) { this.loops = loops; }
    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public String getGroupId() { return groupId; }
    public void setGroupId(String groupId) { this.groupId = groupId; }
    public String getAliasName() { return aliasName; }
    public void setAliasName(String aliasName) { this.aliasName = aliasName; }
    public boolean isIsAppPush() { return isAppPush; }
    public void setIsAppPush(boolean isAppPush) { this.isAppPush = isAppPush; }
}
