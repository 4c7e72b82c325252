/*
 * Measures elapsed wall-clock time between startTiming and stopTiming calls that share a key,
 * keeping start times in a static map. stopTiming removes the key, so each start pairs with one
 * stop.
 */
package com.zenlanex.smart.gzlminiapp.core.track;

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;

import java.util.HashMap;
import java.util.Map;

/**
 * 耗时统计工具
 */
public class TimeConstUtil {

    public static class TimeConst {
    }

    /**
     * 记录计时的key
     */
    private static final Map<String, Long> startTimes = new HashMap<>();

    public static boolean hasTimer(String key) {
        return startTimes.containsKey(key);
    }

    /**
     * 停止计时，并返回耗时
     * @param key key
     * @return 耗时(ms)
     */
    public static long stopTiming(String key){
        long cost;
        // A key that was never started, or has already been stopped, yields -1, which is still
        // logged.
        if (startTimes.containsKey(key)) {
            Long startTime = startTimes.get(key);
            if (null == startTime) {
                startTime = 0L;
            }
            cost = System.currentTimeMillis() - startTime;
            startTimes.remove(key);
        } else {
            cost = -1;
        }
        GZLLog.debug("timeCost", key + ":" + cost + " ms");
        return cost;
    }

    /**
     * 开始计时
     * @param key key
     */
    public static void startTiming(String key) {
        // Starting a key again replaces its earlier start time.
        startTimes.put(key, System.currentTimeMillis());
    }
}
