package com.solvivik.smart.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that consumes presses outside the measured content bounds.
 */
class SmartPopupWindow$2 implements View.OnTouchListener {

    SmartPopupWindow popupWindow;

    SmartPopupWindow$2() {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        final int offX = (int) event.getX();
        final int offY = (int) event.getY();
        // Before the first layout, contentWidth and contentHeight are -2, so every press counts as
        // outside.
        return event.getAction() == MotionEvent.ACTION_DOWN && (offX < 0 || offX >= popupWindow.contentWidth || offY < 0 ||
                offY >= popupWindow.contentHeight) ||
                (event.getAction() == MotionEvent.ACTION_OUTSIDE);
    }
}
