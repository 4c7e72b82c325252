package com.calverex.smart.uispecs.component.mask.bean;

import androidx.annotation.LayoutRes;

/** One guide mask: its layout, a tag, and whether a tap on it dismisses it. */
public class MaskBean {
    private final int layoutId;
    private final String tag;
    private final boolean touchDismiss;

    public MaskBean(@LayoutRes int layoutId, String tag, boolean touchDismiss) {
        this.layoutId = layoutId;
        this.tag = tag;
        this.touchDismiss = touchDismiss;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public String getTag() {
        return tag;
    }

    public boolean isTouchDismiss() {
        return touchDismiss;
    }
}
