package com.calverex.smart.uispecs.component.mask.listener;

/** Told, with the mask's layout id, when a mask leaves the screen. */
public interface MaskDismissCallback {
    void onMaskDismiss(int layoutId);
}
