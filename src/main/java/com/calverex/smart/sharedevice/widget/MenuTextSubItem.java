package com.calverex.smart.sharedevice.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A menu row: a title on the left and a sub text on the right; the whole row is clickable.
 */
public class MenuTextSubItem extends LinearLayout {

    private final TextView mTitle;
    private final TextView mSub;

    public MenuTextSubItem(Context context) {
        this(context, null);
    }

    public MenuTextSubItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mTitle = new TextView(context);
        mSub = new TextView(context);
        addView(mTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(mSub, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setMenuTitle(String title) {
        mTitle.setText(title);
    }

    public void setMenuSub(String sub) {
        mSub.setText(sub);
    }

    public void setMenuItemClickListener(View.OnClickListener listener) {
        setOnClickListener(listener);
    }
}
