package com.calverex.smart.messagepush.api.bean;

/** The pace of one kilometre: its number and the seconds it took; only a finished kilometre is reported. */
public class SportTrendPaceBean {
    public int kilometer;
    public int time;
    private final boolean report;

    public SportTrendPaceBean(int kilometer, int time, boolean report) {
        this.kilometer = kilometer;
        this.time = time;
        this.report = report;
    }

    public boolean isReport() {
        return report;
    }
}
