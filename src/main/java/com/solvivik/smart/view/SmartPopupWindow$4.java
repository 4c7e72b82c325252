package com.solvivik.smart.view;

import android.animation.ValueAnimator;

/**
 * Per-frame listener that writes the animated value to the window alpha.
 */
class SmartPopupWindow$4 implements ValueAnimator.AnimatorUpdateListener {

    SmartPopupWindow popupWindow;

    SmartPopupWindow$4() {
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        // Each frame sets the window attributes; the value runs between the start alpha and 1.
        popupWindow.setWindowAlpha(value);
    }
}
