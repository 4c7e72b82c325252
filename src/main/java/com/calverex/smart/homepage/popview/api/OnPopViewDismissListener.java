package com.calverex.smart.homepage.popview.api;

/** Told when a pop view is dismissed, and whether another crowded it out. */
public interface OnPopViewDismissListener {
    void onDismiss(boolean isCrowdOut);
}
