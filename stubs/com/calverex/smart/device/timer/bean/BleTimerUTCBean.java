// Stand-in for the vendor timer SDK's BLE timer list: timers with date (yyyyMMdd), time (HH:mm), loops, id and dps.
package com.calverex.smart.device.timer.bean;

import java.util.ArrayList;
import java.util.List;

public class BleTimerUTCBean {
    private List<TimersUTCBean> timers = new ArrayList<>();

    public List<TimersUTCBean> getTimers() { return timers; }

    public void setTimers(List<TimersUTCBean> timers) { this.timers = timers; }

    public static class TimersUTCBean {
        private String id;
        private String date;
        private String time;
        private String loops;
        private String dps;
        /** 1 for a timer deleted in the cloud. */
        private int isDeleted;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getDate() { return date; }
        public void setDate(String date) { this.date = date; }
        public String getTime() { return time; }
        public void setTime(String time) { this.time = time; }
        public String getLoops() { return loops; }
        public void setLoops(String loops) { this.loops = loops; }
        public String getDps() { return dps; }
        public void setDps(String dps) { this.dps = dps; }
        public int getIsDeleted() { return isDeleted; }
        public void setIsDeleted(int isDeleted) { this.isDeleted = isDeleted; }
    }
}
