package com.solvivik.smart.view;

import android.view.KeyEvent;
import android.view.View;

/**
 * Back key listener that closes the popup. popupWindow must be assigned before any key event
 * arrives.
 */
class SmartPopupWindow$1 implements View.OnKeyListener {

    SmartPopupWindow popupWindow;

    SmartPopupWindow$1() {
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            popupWindow.dismiss();
            // Consuming the event stops the Back press from also reaching the Activity.
            return true;
        }
        return false;
    }

}
