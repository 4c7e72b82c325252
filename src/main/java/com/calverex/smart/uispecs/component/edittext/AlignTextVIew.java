package com.calverex.smart.uispecs.component.edittext;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The dialog tip text: its lines start on the left, or are centred.
 */
public class AlignTextVIew extends AppCompatTextView {

    public AlignTextVIew(Context context) {
        super(context);
    }

    public AlignTextVIew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsOnLeft(boolean isOnLeft) {
        setGravity(isOnLeft ? Gravity.START : Gravity.CENTER_HORIZONTAL);
    }
}
