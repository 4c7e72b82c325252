// Stand-in for the vendor SDK's timer request: the task, device or group, and the timer's fields.
package com.calverex.smart.android.device.builder;

import com.calverex.smart.android.device.enums.TimerDeviceTypeEnum;

public class ThingTimerBuilder {
    private final String taskName;
    private final String devId;
    private final TimerDeviceTypeEnum deviceType;
    private final long timerId;
    private final int status;
    private final String loops;
    private final String aliasName;
    private final String actions;
    private final boolean appPush;

    private ThingTimerBuilder(Builder b) {
        taskName = b.taskName;
        devId = b.devId;
        deviceType = b.deviceType;
        timerId = b.timerId;
        status = b.status;
        loops = b.loops;
        aliasName = b.aliasName;
        actions = b.actions;
        appPush = b.appPush;
    }

    public String getTaskName() { return taskName; }
    public String getDevId() { return devId; }
    public TimerDeviceTypeEnum getDeviceType() { return deviceType; }
    public long getTimerId() { return timerId; }
    public int getStatus() { return status; }
    public String getLoops() { return loops; }
    public String getAliasName() { return aliasName; }
    /** {"time": "HH:mm","dps":{...}} */
    public String getActions() { return actions; }
    public boolean isAppPush() { return appPush; }

    public static class Builder {
        private String taskName;
        private String devId;
        private TimerDeviceTypeEnum deviceType = TimerDeviceTypeEnum.DEVICE;
        private long timerId;
        private int status;
        private String loops;
        private String aliasName;
        private String actions;
        private boolean appPush;

        public Builder taskName(String taskName) { this.taskName = taskName; return this; }
        public Builder devId(String devId) { this.devId = devId; return this; }
        public Builder deviceType(TimerDeviceTypeEnum deviceType) { this.deviceType = deviceType; return this; }
        public Builder timerId(long timerId) { this.timerId = timerId; return this; }
        public Builder status(int status) { this.status = status; return this; }
        public Builder loops(String loops) { this.loops = loops; return this; }
        public Builder aliasName(String aliasName) { this.aliasName = aliasName; return this; }
        public Builder actions(String actions) { this.actions = actions; return this; }
        public Builder appPush(boolean appPush) { this.appPush = appPush; return this; }

        public ThingTimerBuilder build() { return new ThingTimerBuilder(this); }
    }
}
