package com.calverex.smart.messagepush.api.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The state of a sport session as the location tracking reports it: the exercise, its start and
 * running time in ms, distance in km, calories, steps, speed (km/h) and pace.
 */
public class SportLocationEvent {
    public String devId;
    public String exerciseType;
    public long startTime;
    public long locationTime;
    public double mileage;
    public int calorie;
    public int step;
    public double rate;
    public double pace;
    public double latitude;
    public double longitude;
    /** Time spent paused, in ms. */
    public long pauseTime;
    public int sportInitiator;
    /** 1 started or continued, 2 ended, 3 paused. */
    public int statusType;
    public int heart_rate;
    public int heart_rate_avg;
    public int heart_rate_max;
    public int heart_rate_min;
    public List<String> sport_trend_code = new ArrayList<>();
    public Integer[] pace_list;
    private final List<SportBean> locations = new ArrayList<>();

    public List<SportBean> getLocations() {
        return locations;
    }
}
