/*
 * A board entry with a key, icon path, display text and visibility flag, all set in the
 * constructor. No shown method changes them afterwards; getters expose them.
 */
package com.zenlanex.smart.gzlminiapp.core.api.bean;

import androidx.annotation.NonNull;

public class GZLBoardItem {
    @NonNull
    private String iconPath;
    @NonNull
    private String key;
    @NonNull
    private String text;
    /**
     * The true default never shows, because the only constructor always overwrites it with isShow.
     */
    private boolean visible = true;

    public GZLBoardItem(@NonNull String key, @NonNull String iconPath, @NonNull String text, boolean isShow) {
        this.key = key;
        this.iconPath = iconPath;
        this.text = text;
        visible = isShow;
    }

    @NonNull
    public String getIconPath() {
        return iconPath;
    }

    @NonNull
    public String getKey() {
        return key;
    }

    @NonNull
    public String getText() {
        return text;
    }

    public boolean isVisible() {
        return visible;
    }
}
