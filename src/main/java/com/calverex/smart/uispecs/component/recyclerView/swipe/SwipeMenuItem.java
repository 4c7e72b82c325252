package com.calverex.smart.uispecs.component.recyclerView.swipe;

import android.content.Context;

/**
 * One button of a row's swipe menu.
 */
public class SwipeMenuItem {
    private final Context mContext;
    private int mBackground;
    private String mText;
    private int mTextColor;
    private int mWidth;
    private int mHeight;

    public SwipeMenuItem(Context context) {
        mContext = context;
    }

    public SwipeMenuItem setBackground(int resId) {
        mBackground = resId;
        return this;
    }

    public SwipeMenuItem setBackgroundColorResource(int colorRes) {
        mBackground = colorRes;
        return this;
    }

    public SwipeMenuItem setText(int resId) {
        mText = mContext.getString(resId);
        return this;
    }

    public SwipeMenuItem setTextColor(int color) {
        mTextColor = color;
        return this;
    }

    public SwipeMenuItem setWidth(int width) {
        mWidth = width;
        return this;
    }

    public SwipeMenuItem setHeight(int height) {
        mHeight = height;
        return this;
    }

    public String getText() {
        return mText;
    }
}
