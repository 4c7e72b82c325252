/*
 * Serializable holder for three counters: a start count and two long values named for the last
 * start time and the last guide score. A bean built with the no-argument constructor has all three
 * at 0 until set. toString prints all three values.
 */
package com.calverex.smart.personal.bean;

import java.io.Serializable;

public class GuideScoreBean  implements Serializable {

    private int startCount = 0;
    private long lastStartTime;
    private long lastGuideScore;

    public GuideScoreBean(int startCount, long lastStartTime, long lastGuideScore) {
        this.startCount = startCount;
        this.lastStartTime = lastStartTime;
        this.lastGuideScore = lastGuideScore;
    }

    /**
     * Leaves startCount, lastStartTime and lastGuideScore at 0.
     */
    public GuideScoreBean() {
    }

    public long getLastGuideScore() {
        return lastGuideScore;
    }

    public long getLastStartTime() {
        return lastStartTime;
    }

    public int getStartCount() {
        return startCount;
    }

    public void setLastGuideScore(long lastGuideScore) {
        this.lastGuideScore = lastGuideScore;
    }

    public void setLastStartTime(long lastStartTime) {
        this.lastStartTime = lastStartTime;
    }

    public void setStartCount(int startCount) {
        this.startCount = startCount;
    }

    @Override
    public String toString() {
        return "GuideScoreBean{" +
                "startCount=" + startCount +
                ", lastStartTime=" + lastStartTime +
                ", lastGuideScore=" + lastGuideScore +
                '}';
    }
}
