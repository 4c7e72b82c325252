/*
 * Wraps the library's AdaptiveItemView and, in both constructors, resets the short title's
 * typeface to the platform's normal default after the parent has built its views.
 */
package com.solvivik.smart.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.calverex.smart.uispecs.component.AdaptiveItemView;
import com.solvivik.tuya.R;

public class CustomAdaptiveItemView extends AdaptiveItemView {

    public CustomAdaptiveItemView(Context context) {
        super(context);
        setupTitleFont();
    }

    public CustomAdaptiveItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupTitleFont();
    }


    private void setupTitleFont() {
        // tv_short_title must exist in the layout the parent inflates, or findViewById() returns
        // null and setTypeface() throws.
        TextView shortTitle = findViewById(R.id.tv_short_title);
        Typeface defaultFont = Typeface.defaultFromStyle(Typeface.NORMAL);
        shortTitle.setTypeface(defaultFont);
    }
}
