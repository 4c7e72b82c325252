package com.calverex.smart.uispecs.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.calverex.smart.uispecs.R;

/**
 * The UI kit's duration picker: hour, minute and second wheels (ids np_hour, np_minute, np_second)
 * between a minimum and a maximum number of seconds.
 */
public class TimeNumberPicker extends LinearLayout {

    /** The text a duration (in seconds, as text) shows with. */
    public interface Formatter {
        String format(String value);
    }

    private final NumberPicker hourPicker;
    private final NumberPicker minutePicker;
    private final NumberPicker secondPicker;
    private int timeType;
    private Formatter formatter;
    private int maxValue = 86399;
    private int minValue;

    public TimeNumberPicker(Context context) {
        this(context, null);
    }

    public TimeNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        hourPicker = addWheel(context, R.id.np_hour, 23);
        minutePicker = addWheel(context, R.id.np_minute, 59);
        secondPicker = addWheel(context, R.id.np_second, 59);
    }

    private NumberPicker addWheel(Context context, int id, int max) {
        NumberPicker picker = new NumberPicker(context);
        picker.setId(id);
        picker.setMinValue(0);
        picker.setMaxValue(max);
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    /** 1 shows seconds too; 0 hours and minutes only. */
    public void setTimeType(int timeType) {
        this.timeType = timeType;
        secondPicker.setVisibility(timeType == 1 ? VISIBLE : GONE);
    }

    public void setFormatter(Formatter formatter) {
        this.formatter = formatter;
    }

    public void setMaxValue(int seconds) {
        this.maxValue = seconds;
        hourPicker.setMaxValue(Math.max(0, Math.min(23, seconds / 3600)));
    }

    public void setMinValue(int seconds) {
        this.minValue = seconds;
    }

    /** Sets the wheels to [seconds], kept within the minimum and maximum. */
    public void setCurrentValue(int seconds) {
        int value = Math.max(minValue, Math.min(maxValue, seconds));
        hourPicker.setValue(value / 3600);
        minutePicker.setValue(value % 3600 / 60);
        secondPicker.setValue(value % 60);
        if (formatter != null) {
            setContentDescription(formatter.format(String.valueOf(value)));
        }
    }
}
