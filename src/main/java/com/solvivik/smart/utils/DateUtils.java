/*
 * Provides date helpers built on Calendar and SimpleDateFormat: the current day, month and year,
 * offsets from today, formatting of epoch milliseconds given as strings, and parsing of date
 * strings back to milliseconds. getCurrentDateTime and formatDateTime call getUserTimeZone, which
 * also replaces the JVM default time zone with the signed-in user's zone. After either call, every
 * default-zone computation here, such as getTomorrowStartMillis or getTodayHourMillis, also uses
 * the user's zone.
 */
package com.solvivik.smart.utils;

import android.annotation.SuppressLint;

import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.ThingHomeSdk;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {

    static {
        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    public static String formatDaysFromToday(int days, String format) {
        // Formats the current time shifted by the given number of days, so -1 gives yesterday. An
        // invalid pattern is printed and null is returned.
        String formatDate = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            GregorianCalendar gc = new GregorianCalendar();
            gc.add(Calendar.DATE, days);
            formatDate = sdf.format(gc.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formatDate;

    }

    /**
     * 获取当前日期的月中日
     *
     * @return 当前日期的月中日
     */
    public static int getDayOfMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 获取当前日期的月份
     *
     * @return 当前日期的月份
     */
    public static int getMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // Calendar months are zero-based, so January is 0 and December is 11.
        return calendar.get(Calendar.MONTH);
    }

    /**
     * 获取当前时间，并格式化为yyyy-MM-dd HH:mm的形式
     *
     * @return 当前时间的格式化字符串
     */
    public static String getCurrentDateTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        TimeZone userTimeZone = getUserTimeZone();
        if (userTimeZone != null) {
            sdf.setTimeZone(userTimeZone);
        }
        return sdf.format(new Date());
    }

    /**
     * 获取当前时间的年份
     *
     * @return 当前时间的年份
     */
    public static int getCurrentYear() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        return calendar.get(Calendar.YEAR);
    }

    /**
     * 获取明天的开始时间对应的毫秒数
     *
     * @return 明天的开始时间对应的毫秒数
     */
    public static long getTomorrowStartMillis() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 1);
        Date tomorrowDate = c.getTime();
        // The 00:00:00 in the pattern has no pattern letters, so it is copied as literal text.
        // parseDate then reads only the yyyy-MM-dd prefix, which gives midnight at the start of
        // tomorrow in the default zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd 00:00:00");
        String startDateTomorrow = sdf.format(tomorrowDate);
        return parseDate(startDateTomorrow);
    }

    /**
     * 获取昨天的日期
     *
     * @return 昨天的日期
     */
    public static Date getYesterday() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        cal.add(Calendar.DAY_OF_MONTH, -1);// 日期减1
        return cal.getTime();
    }

    /**
     * 格式化毫秒为yyyy-MM-dd的形式
     *
     * @param millis 毫秒数
     * @return 格式化后的日期字符串，解析失败时返回空字符串
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatDate(String millis) {
        try {
            long dateTime = Long.parseLong(millis);
            Date date = new Date(dateTime);
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 格式化毫秒为yyyy-MM-dd HH:mm的形式
     *
     * @param millis 毫秒数
     * @return 格式化后的时间字符串，解析失败时返回空字符串
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatDateTime(String millis) {
        try {
            long dateTime = Long.parseLong(millis);
            Date date = new Date(dateTime);
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
            TimeZone userTimeZone = getUserTimeZone();
            if (userTimeZone != null) {
                sdf2.setTimeZone(userTimeZone);
            }
            return sdf2.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 获取今天某一小时对应的毫秒数
     *
     * @param value 小时数
     * @return 今天某一小时对应的毫秒数
     */
    public static long getTodayHourMillis(int value) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        cal.add(Calendar.DAY_OF_YEAR, 0);
        // Keeps today's date, sets the hour and zeroes the minutes, seconds and milliseconds, so 8
        // gives today at 08:00:00.000. Calendar is lenient by default, so 24 lands on midnight of
        // the next day.
        cal.set(Calendar.HOUR_OF_DAY, value);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    /**
     * 解析中文日期格式为毫秒数
     *
     * @param day 中文日期字符串
     * @return 解析后的时间对应的毫秒数
     */
    public static long parseChineseDate(String day) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
        Date date = new Date();
        try {
            // If the text does not match, the ParseException is printed and the current time is
            // returned instead of failing.
            date = sdf.parse(day);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    /**
     * 解析日期格式为毫秒数
     *
     * @param day 日期字符串
     * @return 解析后的时间对应的毫秒数
     */
    public static long parseDate(String day) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date date = new Date();
        try {
            // Uses the same fallback as parseChineseDate: text that cannot be parsed yields the
            // current time.
            date = sdf.parse(day);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    /**
     * 获取用户的时区设置，并将默认时区设置为该用户时区
     */
    public static TimeZone getUserTimeZone() {
        User user = ThingHomeSdk.getUserInstance().getUser();
        TimeZone userTimeZone = null;
        // With no signed-in user the default zone stays untouched and null is returned, and the
        // callers here then format in the default zone.
        if (user != null) {
            // TimeZone.getTimeZone falls back to GMT for an id it does not recognize, and that
            // zone then becomes the process default.
            userTimeZone = TimeZone.getTimeZone(user.getTimezoneId());
            TimeZone.setDefault(userTimeZone);
        }
        return userTimeZone;
    }
}
