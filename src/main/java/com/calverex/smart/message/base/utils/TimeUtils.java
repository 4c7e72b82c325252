/*
 * Formats timestamps as text, with two methods picking a 12-hour or 24-hour pattern from the
 * device's system time setting. Patterns built without an explicit locale use the default locale.
 */
package com.calverex.smart.message.base.utils;

import android.content.Context;
import android.provider.Settings;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    //简单日期(dd)
    public static final String SIMP_DD = "dd";

    //简单月份(MM)
    public static final String SIMP_MM = "MM";

    //简单时间(HH:mm:ss)
    public static final String SIMP_DAY = "HH:mm:ss";

    //根据自定义格式将时间戳(秒)转换为时间
    public static String format(long time, String format) {
        // The input is in seconds and is scaled to milliseconds, so 90 with "HH:mm:ss" formats the
        // epoch plus 1:30 in the local time zone.
        return new SimpleDateFormat(format).format(time * 1000);
    }

    /**
     * 获取手机设置的时间格式
     *
     * @param context 上下文
     * @return 返回 24 小时或者 12 小时时间
     */
    public static String formatY(Context context, long time) {
        // Unlike format(long, String), the time here is already in milliseconds. Any setting other
        // than "12", including null, selects the 24-hour pattern.
        String aa = Settings.System.getString(context.getContentResolver(), Settings.System.TIME_12_24);
        if ("12".equals(aa)) {
            return new SimpleDateFormat("yyyy-MM-dd h:mm aa").format(new Date(time));
        } else {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
        }
    }

    /**
     * 获取手机设置的时间格式
     *
     * @param context 上下文
     * @param time 时间戳
     * @return 返回 24 小时或者 12 小时时间
     */
    public static String format(Context context, long time) {
        String aa = Settings.System.getString(context.getContentResolver(), Settings.System.TIME_12_24);
        SimpleDateFormat dataFormat;
        if ("12".equals(aa)) {
            // With a Chinese default language the AM/PM marker comes first in that locale's words;
            // any other language gets an English suffix, as in 3:05:09 PM.
            if (Locale.CHINESE.getLanguage().equals(Locale.getDefault().getLanguage())) {
                dataFormat = new SimpleDateFormat("a h:mm:ss");
            } else {
                dataFormat = new SimpleDateFormat("h:mm:ss a", Locale.ENGLISH);
            }
        } else {
            dataFormat = new SimpleDateFormat("HH:mm:ss");
        }

        return dataFormat.format(new Date(time));
    }
}
