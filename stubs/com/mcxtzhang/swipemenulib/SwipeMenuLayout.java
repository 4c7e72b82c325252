// Stand-in for the SwipeDelMenuLayout library (not served): a row whose first child is the content
// and whose other children are the menu shown when the row is swiped open.
package com.mcxtzhang.swipemenulib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class SwipeMenuLayout extends LinearLayout {
    private boolean swipeEnable = true;
    private boolean open;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        showMenu(false);
    }

    private void showMenu(boolean show) {
        open = show;
        for (int i = 1; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
        if (!swipeEnable) {
            showMenu(false);
        }
    }

    public boolean isSwipeEnable() {
        return swipeEnable;
    }

    /** Opens the menu, as a swipe does. */
    public void smoothExpand() {
        if (swipeEnable) {
            showMenu(true);
        }
    }

    public void smoothClose() {
        showMenu(false);
    }

    public void quickClose() {
        showMenu(false);
    }

    public boolean isExpand() {
        return open;
    }
}
