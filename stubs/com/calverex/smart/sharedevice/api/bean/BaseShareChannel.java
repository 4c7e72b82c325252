// Stand-in for the vendor share module's channel bean: one app or way a share link can be sent by.
package com.calverex.smart.sharedevice.api.bean;

public class BaseShareChannel {
    private final String title;
    private final int iconRes;
    private final boolean followByTheme;

    public BaseShareChannel(String title, int iconRes, boolean followByTheme) {
        this.title = title;
        this.iconRes = iconRes;
        this.followByTheme = followByTheme;
    }

    public String getTitle() {
        return title;
    }

    public int getIconRes() {
        return iconRes;
    }

    public boolean isFollowByTheme() {
        return followByTheme;
    }
}
