package com.calverex.smart.messagepush.api.bean;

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
}
