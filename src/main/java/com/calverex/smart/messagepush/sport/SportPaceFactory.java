package com.calverex.smart.messagepush.sport;

import com.calverex.smart.messagepush.api.bean.SportTrendPaceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Pace of a sport session, kilometre by kilometre, from its distance and time so far; and the step
 * count that is not reported yet.
 */
public class SportPaceFactory {
    private final List<SportTrendPaceBean> finished = new ArrayList<>();
    private final List<SportTrendPaceBean> notPlundered = new ArrayList<>();
    private long lastKilometerTime;
    private int distance;
    private long timeInterval;
    private int lastStep;
    private int preStep;

    /**
     * @param distance     distance run so far, m
     * @param timeInterval active time so far, ms
     * @param step         steps so far
     */
    public synchronized void putSportData(String exerciseType, int distance, long timeInterval, int step, int height) {
        while (distance >= (finished.size() + 1) * 1000) {
            SportTrendPaceBean pace = new SportTrendPaceBean(finished.size() + 1,
                    (int) ((timeInterval - lastKilometerTime) / 1000), true);
            finished.add(pace);
            notPlundered.add(pace);
            lastKilometerTime = timeInterval;
        }
        this.distance = distance;
        this.timeInterval = timeInterval;
        if (step != lastStep) {
            lastStep = step;
            preStep = step;
        }
    }

    /** The step count put since the last call, or 0. */
    public synchronized int getAndClearPreStep() {
        int step = preStep;
        preStep = 0;
        return step;
    }

    /** Every finished kilometre, then the one under way (not to be reported). */
    public synchronized List<SportTrendPaceBean> getPaceRecord() {
        List<SportTrendPaceBean> all = new ArrayList<>(finished);
        if (distance > finished.size() * 1000) {
            all.add(new SportTrendPaceBean(finished.size() + 1, (int) ((timeInterval - lastKilometerTime) / 1000), false));
        }
        return all;
    }

    /** The kilometres finished since the last call. */
    public synchronized List<SportTrendPaceBean> plunderPerKilometerPace() {
        List<SportTrendPaceBean> list = new ArrayList<>(notPlundered);
        notPlundered.clear();
        return list;
    }
}
