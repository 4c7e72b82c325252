package com.calverex.smart.uispecs.component.util;

import android.content.Context;

import com.calverex.smart.uispecs.R;

import java.util.Locale;
import java.util.TimeZone;

/** Time texts of the UI kit's pickers: 24- to 12-hour, the next-day mark, time zones, seconds. */
public class TimeTransferUtils {

    /** "18:30" as "06:30 PM". */
    public static String twentyfourTo12(String time) {
        if (time == null || !time.contains(":")) {
            return time;
        }
        String[] parts = time.split(":");
        int hour = Integer.parseInt(parts[0]);
        String suffix = hour < 12 ? "AM" : "PM";
        int hour12 = hour % 12 == 0 ? 12 : hour % 12;
        return String.format(Locale.US, "%02d:%s %s", hour12, parts[1], suffix);
    }

    /** The next-day mark when a period ends at or before the time it starts. */
    public static String judgeDay(Context context, String start, String end) {
        if (start == null || end == null) {
            return "";
        }
        return end.compareTo(start) <= 0 ? " " + context.getString(R.string.scene_next_day) : "";
    }

    /** The zone's offset from GMT, e.g. "GMT+08:00". */
    public static String displayTimeZone(String timeZoneId) {
        TimeZone zone = timeZoneId == null ? TimeZone.getDefault() : TimeZone.getTimeZone(timeZoneId);
        int minutes = zone.getRawOffset() / 60000;
        return String.format(Locale.US, "GMT%s%02d:%02d", minutes < 0 ? "-" : "+", Math.abs(minutes) / 60, Math.abs(minutes) % 60);
    }

    /** Hours, minutes and seconds as seconds. */
    public static int hmsToS(int[] hms) {
        return hms[0] * 3600 + hms[1] * 60 + hms[2];
    }
}
