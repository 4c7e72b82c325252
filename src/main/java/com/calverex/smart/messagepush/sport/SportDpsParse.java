package com.calverex.smart.messagepush.sport;

import java.util.LinkedHashMap;

/** Heart rate and blood oxygen figures of the running sport session, as the device reported them. */
public class SportDpsParse {
    public static int curRate;
    public static int maxRate;
    public static int avgRate;
    public static int minRate;
    public static final LinkedHashMap<Long, Integer> avgRateMap = new LinkedHashMap<>();
    public static final LinkedHashMap<Long, Integer> bloodOxygenMap = new LinkedHashMap<>();

    public static void resetHartRate() {
        maxRate = 0;
        avgRate = 0;
        minRate = 0;
        avgRateMap.clear();
        bloodOxygenMap.clear();
    }
}
