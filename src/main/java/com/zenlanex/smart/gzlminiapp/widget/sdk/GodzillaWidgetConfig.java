package com.zenlanex.smart.gzlminiapp.widget.sdk;

import androidx.annotation.ColorInt;
import androidx.annotation.Px;

public class GodzillaWidgetConfig {

    private boolean enabled = true;
    @ColorInt
    private int backgroundColor = 0;
    @Px
    private int width = -1;
    @Px
    private int height = -1;
    private long animationDuration = 200;
    private long dismissDuration = 500;
    private boolean cancelable = true;

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getWidth() {
        return width;
    }

    /**
     * A negative duration is replaced with the default of 200 and stored back, so this getter
     * never returns a negative value.
     */
    public long getAnimationDuration() {
        if (animationDuration < 0) {
            animationDuration = 200L;
        }
        return animationDuration;
    }

    public int getHeight() {
        return height;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Same rule as the animation duration: a negative value is reset to 500 and kept.
     */
    public long getDismissDuration() {
        if (dismissDuration < 0) {
            dismissDuration = 500L;
        }
        return dismissDuration;
    }

    public boolean isCancelable() {
        return cancelable;
    }
}
