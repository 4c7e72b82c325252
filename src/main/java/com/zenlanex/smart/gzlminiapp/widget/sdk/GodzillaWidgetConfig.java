package com.zenlanex.smart.gzlminiapp.widget.sdk;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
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
    private boolean snapshotCacheEnabled = false;
    private long snapshotDelay = 1000;
    private boolean loadingEnabled = true;
    @DrawableRes
    private int loadingIconRes = 0;
    @Px
    private int iconPadding = -1;
    @Px
    private int cornerRadius = -1;
    private long hideDelay = 300;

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

    /**
     * Whether a snapshot of the shown widget is kept and shown at the next load; off unless set.
     */
    public boolean isSnapshotCacheEnabled() {
        return snapshotCacheEnabled;
    }

    public long getSnapshotDelay() {
        return snapshotDelay;
    }

    public boolean isLoadingEnabled() {
        return loadingEnabled;
    }

    /**
     * 0 shows no icon while the widget loads.
     */
    public int getLoadingIconRes() {
        return loadingIconRes;
    }

    /**
     * A negative value is unset: the widget margin is used.
     */
    public int getIconPadding() {
        return iconPadding;
    }

    /**
     * A negative value is unset: the widget margin is used.
     */
    public int getCornerRadius() {
        return cornerRadius;
    }

    public long getHideDelay() {
        return hideDelay;
    }
}
