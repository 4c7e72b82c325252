/*
 * ViewPager meant to sit inside another scrolling container. It takes every touch away from its
 * own children and asks its parents not to intercept while a finger is down or moving. A release
 * at exactly the press coordinates counts as a tap and goes to the OnSingleTouchListener instead
 * of to the pager.
 */
package com.solvivik.smart.view;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class ChildViewPager extends ViewPager {
    public ChildViewPager(Context context) {
        super(context);
    }
    OnSingleTouchListener touchListener;
    public ChildViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true takes even the initial down event, so page content never receives touches
        // and all of them reach onTouchEvent().
        return true;
    }

    PointF downPoint = new PointF();
    PointF lastPoint = new PointF();

    public void notifySingleTouch() {
        if (touchListener != null) {
            touchListener.onSingleTouch();
        }
    }

    public void setOnSingleTouchListener(OnSingleTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Updated on every event, so on an up event it holds the release point.
        lastPoint.x = event.getX();
        lastPoint.y = event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN){
            downPoint.x = event.getX();
            downPoint.y = event.getY();
            // Asked again on each move, because a parent can clear the request between events.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE){
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (event.getAction() == MotionEvent.ACTION_UP){
            // Exact float equality: a release even one pixel away from the press is passed to the
            // pager as a normal up.
            if (downPoint.x == lastPoint.x && downPoint.y == lastPoint.y){
                notifySingleTouch();
                // The tap is consumed here, so the pager itself never sees this up event.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    public interface OnSingleTouchListener{
        void onSingleTouch();
    }

}
