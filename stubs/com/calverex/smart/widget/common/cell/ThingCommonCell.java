// Stand-in for the vendor UI kit's settings cell: a title on the left, an info text on the right.
package com.calverex.smart.widget.common.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ThingCommonCell extends LinearLayout {
    private final TextView titleView;
    private final TextView infoTextView;

    public ThingCommonCell(Context context) {
        this(context, null);
    }

    public ThingCommonCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        titleView = new TextView(context);
        infoTextView = new TextView(context);
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(infoTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public TextView getTitleView() {
        return titleView;
    }

    public void setInfoText(CharSequence text) {
        infoTextView.setText(text);
    }

    public TextView getInfoTextView() {
        return infoTextView;
    }
}
