package com.calverex.smart.personal.core.bean;

/** The user's phone or SMS alarm reminder pack: its state and the reminders left. */
public class AlarmTimesCount {
    /** 0: no pack bought; 1: a pack in use; 2: the pack used up or expired. */
    private int packageStatus;
    private int totalCount;
    private int remainCount;

    public int getPackageStatus() { return packageStatus; }
    public void setPackageStatus(int packageStatus) { this.packageStatus = packageStatus; }
    public int getTotalCount() { return totalCount; }
    public void setTotalCount(int totalCount) { this.totalCount = totalCount; }
    public int getRemainCount() { return remainCount; }
    public void setRemainCount(int remainCount) { this.remainCount = remainCount; }
}
