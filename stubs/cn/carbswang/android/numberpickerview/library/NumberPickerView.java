// Stand-in for the NumberPickerView library (cn.carbswang.android.numberpickerview, not served by
// the reachable registries): picks one of its displayed values; the value indexes minValue..maxValue.
package cn.carbswang.android.numberpickerview.library;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class NumberPickerView extends TextView {

    public interface OnValueChangeListener {
        void onValueChange(NumberPickerView picker, int oldVal, int newVal);
    }

    private String[] displayedValues = new String[0];
    private int minValue;
    private int maxValue;
    private int value;
    private OnValueChangeListener listener;

    public NumberPickerView(Context context) {
        super(context);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** New values to show; the range becomes 0..length-1 and the value is kept inside it. */
    public void refreshByNewDisplayedValues(String[] values) {
        displayedValues = values == null ? new String[0] : values;
        minValue = 0;
        maxValue = Math.max(0, displayedValues.length - 1);
        setValue(Math.min(Math.max(value, minValue), maxValue));
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public void setValue(int newValue) {
        int old = value;
        value = newValue;
        setText(getContentByCurrValue());
        if (listener != null && old != newValue) {
            listener.onValueChange(this, old, newValue);
        }
    }

    public int getValue() {
        return value;
    }

    /** The displayed text of the current value. */
    public String getContentByCurrValue() {
        int index = value - minValue;
        return index >= 0 && index < displayedValues.length ? displayedValues[index] : "";
    }

    public void setContentTextTypeface(Typeface typeface) {
        setTypeface(typeface);
    }

    public void setOnValueChangedListener(OnValueChangeListener listener) {
        this.listener = listener;
    }
}
