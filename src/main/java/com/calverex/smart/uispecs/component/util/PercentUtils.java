package com.calverex.smart.uispecs.component.util;

/** Percentages of a data point's range, as the UI kit's sliders show them. */
public class PercentUtils {

    /** 0..100 % of [min, max] as a value. */
    public static int percentToValue(int percent, int min, int max) {
        return min + Math.round((max - min) * percent / 100f);
    }

    /** 1..100 % of [min, max] as a value (1 % is the minimum). */
    public static int percentToValueFromOne(int percent, int min, int max) {
        return min + Math.round((max - min) * (percent - 1) / 99f);
    }
}
