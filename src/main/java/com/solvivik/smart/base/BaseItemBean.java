/*
 * Holds the display state of one list row: title, subtitle, selection, visibility, clickability
 * and a trailing icon. Visible and clickable start as true, and selected as false.
 */
package com.solvivik.smart.base;

import androidx.annotation.DrawableRes;

import com.solvivik.tuya.R;

public class BaseItemBean {
    private String title;
    private String subtitle;
    private boolean selected;
    private boolean visible = true;
    private boolean clickable = true;

    @DrawableRes
    private int iconRes;

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setIconRes(@DrawableRes int iconRes) {
        this.iconRes = iconRes;
    }

    /**
     * 右侧指示图标，未设置时为灰色箭头
     */
    public int getIconRes() {
        // The check is against 0, so calling setIconRes(0) also brings the arrow back. This class
        // has no way to show no icon.
        return iconRes == 0 ? R.drawable.scene_grey_arrow : iconRes;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
