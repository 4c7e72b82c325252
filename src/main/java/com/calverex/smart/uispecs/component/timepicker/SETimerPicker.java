package com.calverex.smart.uispecs.component.timepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Locale;

/** The UI kit's time range picker: a start and an end time ("HH:mm"), told on each change. */
public class SETimerPicker extends LinearLayout {

    public interface OnTimePickerChangeListener {
        void onChange(String start, String end);
    }

    private final TimePicker startPicker;
    private final TimePicker endPicker;
    private OnTimePickerChangeListener listener;

    public SETimerPicker(Context context) {
        this(context, null);
    }

    public SETimerPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        startPicker = new TimePicker(context);
        endPicker = new TimePicker(context);
        addView(startPicker);
        addView(endPicker);
        TimePicker.OnTimeChangedListener changed = (view, hour, minute) -> {
            if (listener != null) {
                listener.onChange(format(startPicker), format(endPicker));
            }
        };
        startPicker.setOnTimeChangedListener(changed);
        endPicker.setOnTimeChangedListener(changed);
    }

    private static String format(TimePicker picker) {
        return String.format(Locale.US, "%02d:%02d", picker.getHour(), picker.getMinute());
    }

    private static void set(TimePicker picker, String time) {
        if (time != null && time.contains(":")) {
            String[] parts = time.split(":");
            picker.setHour(Integer.parseInt(parts[0]));
            picker.setMinute(Integer.parseInt(parts[1]));
        }
    }

    public void setStartEndTime(boolean hour12Format, String start, String end) {
        startPicker.setIs24HourView(!hour12Format);
        endPicker.setIs24HourView(!hour12Format);
        set(startPicker, start);
        set(endPicker, end);
    }

    public void setOnTimePickerChangeListener(OnTimePickerChangeListener listener) {
        this.listener = listener;
    }
}
