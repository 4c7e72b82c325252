/*
 * A pull-to-refresh container that refuses to take over a gesture until the finger has moved down
 * by eight times the system touch slop since ACTION_DOWN. Until then the touch stays with the
 * children, such as a nested scrolling list. Past that point SwipeRefreshLayout decides as usual.
 */
package com.solvivik.smart.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class MySwipeRefreshLayout extends SwipeRefreshLayout {

    private int touchSlop;

    public MySwipeRefreshLayout(Context context) {
        super(context);
        touchSlop = 8*ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        // This uses eight times the system slop. The one-argument constructor sets it
        // the same way.
        touchSlop = 8*configuration.getScaledTouchSlop();
    }

    /**
     * Recorded on each ACTION_DOWN, in this view's coordinates.
     */
    private float startY = 0;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A disabled layout never intercepts, so children get every touch.
        if(!isEnabled())
            return false;
        switch (ev.getActionMasked())
        {
            case MotionEvent.ACTION_DOWN:
                startY =ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveY = ev.getY();
                // Upward moves give a negative difference and are always refused. Example: a
                // system slop of 8px makes touchSlop 64, so a 50px downward drag stays with the
                // child and a 70px one reaches super.
                if(moveY-startY<touchSlop)
                    return false;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
