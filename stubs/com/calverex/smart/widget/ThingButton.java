// Stand-in for the vendor widget library's button (outside code, not served): a plain AppCompat button.
package com.calverex.smart.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class ThingButton extends AppCompatButton {

    public ThingButton(Context context) {
        super(context);
    }

    public ThingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
