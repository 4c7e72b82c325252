package com.calverex.smart.uispecs.component;

import android.content.Context;
import android.util.AttributeSet;

/** The UI kit's number picker (its Formatter turns a value into the text shown). */
public class NumberPicker extends android.widget.NumberPicker {
    public NumberPicker(Context context) {
        super(context);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
