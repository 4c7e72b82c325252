package com.calverex.smart.uispecs.component.util;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;

/** Sets a TextView's compound drawables (left, top, right, bottom), each tinted with the given colours. */
public final class TextViewDrawableShader {

    private TextViewDrawableShader() {
    }

    public static void setDrawable(TextView textView, Drawable[] drawables, ColorStateList tint) {
        Drawable[] tinted = new Drawable[4];
        for (int i = 0; i < 4 && i < drawables.length; i++) {
            Drawable d = drawables[i];
            if (d != null) {
                d = DrawableCompat.wrap(d.mutate());
                DrawableCompat.setTintList(d, tint);
            }
            tinted[i] = d;
        }
        textView.setCompoundDrawablesWithIntrinsicBounds(tinted[0], tinted[1], tinted[2], tinted[3]);
    }
}
