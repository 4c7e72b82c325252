/*
 * ViewPager whose swipe paging is off by default and can be switched on with a flag. While the
 * flag is false, both touch hooks return false without calling the superclass, so the pager never
 * tracks a drag.
 */
package com.calverex.smart.uispecs.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * custom viewpager, implement setScrollEnabled function.
 */

public class NoScrollViewPager extends ViewPager {

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Defaults to false, so the pager cannot be swiped until setScrollEnabled(true) is called.
     */
    private boolean mScrollEnabled = false;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The short-circuit means the superclass never sees the event while scrolling is disabled.
        return mScrollEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mScrollEnabled && super.onTouchEvent(ev);
    }


    /**
     * @param enabled if true, viewpager can scroll, else not.
     */
    public void setScrollEnabled(boolean enabled) {
        this.mScrollEnabled = enabled;
    }
}
