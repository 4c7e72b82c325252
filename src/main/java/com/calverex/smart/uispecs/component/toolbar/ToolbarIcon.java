package com.calverex.smart.uispecs.component.toolbar;

import com.calverex.smart.uispecs.R;

/** The UI kit's toolbar icons. */
public enum ToolbarIcon {
    CLOSE(R.drawable.uispecs_toolbar_icon_close);

    public final int resId;

    ToolbarIcon(int resId) {
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }
}
