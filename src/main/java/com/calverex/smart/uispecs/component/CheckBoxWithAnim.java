package com.calverex.smart.uispecs.component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * The UI kit's check box; the animation flag only says whether the change is animated. Its owner sets
 * its state (a tap does not toggle it by itself).
 */
public class CheckBoxWithAnim extends AppCompatCheckBox {

    public CheckBoxWithAnim(Context context) {
        super(context);
    }

    public CheckBoxWithAnim(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void toggle() {
    }

    public void setChecked(boolean checked, boolean anim) {
        setChecked(checked);
    }

    /** Whether the box is drawn with a stroke, and its colour. */
    public void setHasStroke(boolean hasStroke) {
        setButtonTintList(hasStroke ? getButtonTintList() : null);
    }

    public void setStrokeColor(int color) {
        setButtonTintList(android.content.res.ColorStateList.valueOf(color));
    }
}
