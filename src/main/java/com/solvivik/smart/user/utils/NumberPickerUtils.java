/*
 * Links three wheel pickers for year, month and day and reports the chosen date as text.
 * bindPickers stores the pickers and the context in static fields, installs the listeners, then
 * calls initPickers to fill each wheel and select today. Each later change rebuilds the dependent
 * wheels from the current year and month before calling the callback. Because the state is static,
 * only one set of pickers is bound at a time, and a new bindPickers call replaces the previous
 * set.
 */
package com.solvivik.smart.user.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.apkfuns.logutils.LogUtils;
import com.solvivik.module.user.R;
import com.solvivik.smart.utils.DateUtils;

import java.util.Calendar;
import java.util.GregorianCalendar;

@SuppressLint("StaticFieldLeak")
public class NumberPickerUtils {
    /**
     * These static references are set by bindPickers and read by every listener and helper; they
     * stay null until bindPickers runs.
     */
    private static NumberPickerView yearPicker;
    private static NumberPickerView monthPicker;
    private static NumberPickerView dayPicker;
    private static Context context;
    private static int currentYear;

    /**
     * Finds the length of a month numbered 1 to 12. It moves the calendar to day 1 of that month
     * and rolls the day back by one, which wraps to the month's last day without changing the
     * month. For February of a leap year this gives 29.
     */
    private static int getDaysInMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DATE, 1);
        calendar.roll(Calendar.DATE, -1);
        return calendar.get(Calendar.DATE);
    }

    private static int selectedMonth;

    /**
     * Turns a displayed month name back into a two-digit number followed by 月; the third name, for
     * example, gives 03月.
     */
    private static String formatMonth(String monthName) {
        int currMonth = findMonthIndex(monthName, context) + 1;
        if (currMonth < 10) {
            return "0" + currMonth + "月";
        } else {
            return currMonth + "月";
        }
    }

    /**
     * Searches the localized month names in order and stores the index of a match in
     * selectedMonth. When nothing matches, it returns the value left by the previous call or by
     * initPickers unchanged.
     */
    private static int findMonthIndex(String monthName, Context context) {
        String[] months = getMonthNames(context);
        for (int i = 0; i < months.length; i++) {
            if (monthName.equals(months[i])) {
                selectedMonth = i;
                break;
            }
        }
        return selectedMonth;
    }

    /**
     * The result has the same shape as the pattern that DateUtils.parseChineseDate reads. The day
     * is not zero-padded, so the third month and fifth day end in 03月5日.
     */
    private static String getSelectedDate() {
        return yearPicker.getContentByCurrValue() + "年" +
                formatMonth(monthPicker.getContentByCurrValue()) +
                dayPicker.getContentByCurrValue() + "日";
    }

    private static void initPickers(Context context) {
        try {
            currentYear = DateUtils.getCurrentYear();
            GregorianCalendar calendar = (GregorianCalendar) GregorianCalendar.getInstance();

            int year = calendar.get(Calendar.YEAR);
            selectedMonth = calendar.get(Calendar.MONTH);
            // Keeps the index inside the range 0 to 11 that the month wheel is configured with.
            if (selectedMonth > 11) {
                selectedMonth = 11;
            }
            int currentDay = calendar.get(Calendar.DATE);
            LogUtils.i("initTime  =" + currentYear + "month=" + selectedMonth + "," + "day" + currentDay);

            // Each wheel gets its labels before its range and value, so the range spans exactly
            // the label count: 1900 to currentYear for years, 0 to 11 for months, and 1 to the
            // month's length for days.
            yearPicker.refreshByNewDisplayedValues(buildYears());
            configurePicker(yearPicker, 1900, currentYear, year);
            monthPicker.refreshByNewDisplayedValues(getMonthNames(context));
            configurePicker(monthPicker, 0, 11, selectedMonth);
            String[] days = buildDays(String.valueOf(year), String.valueOf(selectedMonth), context);
            dayPicker.refreshByNewDisplayedValues(days);
            configurePicker(dayPicker, 1, days.length, currentDay);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface ValueChangeCallback {
        void onDateChanged(String date);
    }

    /**
     * 绑定选择器的视图和监听器。
     *
     * @param context         上下文对象，用于获取资源。
     * @param yearPicker      年份选择器。
     * @param monthPicker     月份选择器。
     * @param dayPicker       日期选择器。
     * @param callback        值变化回调，用于通知外部日期选择发生变化。
     */
    public static void bindPickers(Context context, NumberPickerView yearPicker, NumberPickerView monthPicker,
                                   NumberPickerView dayPicker, ValueChangeCallback callback) {
        NumberPickerUtils.context = context;
        NumberPickerUtils.yearPicker = yearPicker;
        NumberPickerUtils.monthPicker = monthPicker;
        NumberPickerUtils.dayPicker = dayPicker;
        Typeface font = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
        yearPicker.setContentTextTypeface(font);
        monthPicker.setContentTextTypeface(font);
        dayPicker.setContentTextTypeface(font);
        // 年份选择变化时，更新月份和日期选择器的数据。
        yearPicker.setOnValueChangedListener((picker, oldVal, newVal) -> {
            // A change of year can switch February between 28 and 29 days. The day wheel is
            // therefore rebuilt from the current year and month labels before the callback reads
            // the date.
            NumberPickerUtils.monthPicker.refreshByNewDisplayedValues(getMonthNames(context));
            NumberPickerUtils.dayPicker.refreshByNewDisplayedValues(buildDays(NumberPickerUtils.yearPicker.getContentByCurrValue(),
                    NumberPickerUtils.monthPicker.getContentByCurrValue(), context));
            if (callback != null) {
                callback.onDateChanged(getSelectedDate());
            }
        });
        // 月份选择变化时，更新日期选择器的数据。
        monthPicker.setOnValueChangedListener((picker, oldVal, newVal) -> {
            NumberPickerUtils.dayPicker.refreshByNewDisplayedValues(buildDays(NumberPickerUtils.yearPicker.getContentByCurrValue(),
                    NumberPickerUtils.monthPicker.getContentByCurrValue(), context));
            if (callback != null) {
                callback.onDateChanged(getSelectedDate());
            }
        });
        // 日期选择变化时，通知外部日期选择发生变化。
        dayPicker.setOnValueChangedListener((picker, oldVal, newVal) -> {
            if (callback != null) {
                callback.onDateChanged(getSelectedDate());
            }
        });
        // Runs after the static fields are set and the listeners are installed, because
        // initPickers reads those fields.
        initPickers(context);
    }

    private static void configurePicker(NumberPickerView picker, int min, int max, int current) {
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(current);
    }

    private static String[] buildYears() {
        // Creates one label per year from 1900 through currentYear inclusive, so entry i - 1900
        // holds year i. initPickers must set currentYear first.
        String[] years = new String[currentYear - 1900 + 1];
        for (int i = 1900; i <= currentYear; i++) {
            years[i - 1900] = String.valueOf(i);
        }
        return years;
    }

    private static String[] buildDays(String year, String monthIndex, Context context) {
        // Takes the month as its displayed name and converts it to 1 to 12 through findMonthIndex.
        // It then returns the labels 1 up to that month's day count.
        int monthDays = getDaysInMonth(Integer.parseInt(year), findMonthIndex(monthIndex, context) + 1);
        String[] dayArray = new String[monthDays];
        for (int i = 0; i < monthDays; i++) {
            dayArray[i] = String.valueOf(i + 1);
        }
        return dayArray;
    }

    /**
     * 获取月份名称数组。
     *
     * @param context 上下文对象，用于获取资源。
     * @return 月份名称数组。
     */
    private static String[] getMonthNames(Context context) {
        return new String[]{
                context.getResources().getString(R.string.Jan),
                context.getResources().getString(R.string.Feb), context.getResources().getString(R.string.Mar),
                context.getResources().getString(R.string.Apr), context.getResources().getString(R.string.May),
                context.getResources().getString(R.string.Jun), context.getResources().getString(R.string.Jul),
                context.getResources().getString(R.string.Aug), context.getResources().getString(R.string.Sept),
                context.getResources().getString(R.string.Oct), context.getResources().getString(R.string.Nov),
                context.getResources().getString(R.string.Dec)
        };
    }
}
