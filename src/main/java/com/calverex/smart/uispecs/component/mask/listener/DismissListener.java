package com.calverex.smart.uispecs.component.mask.listener;

/** Told when the user dismisses one mask. */
public interface DismissListener {
    void onDismiss();
}
