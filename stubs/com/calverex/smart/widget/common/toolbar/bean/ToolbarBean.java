// Stand-in for the vendor UI kit's toolbar action: a text or icon resource with a click listener.
package com.calverex.smart.widget.common.toolbar.bean;

import android.view.View;

public class ToolbarBean {
    private final ToolbarActionType type;
    private final int resId;
    private final TextType textType;
    private final View.OnClickListener listener;

    public ToolbarBean(ToolbarActionType type, int resId, TextType textType, View.OnClickListener listener) {
        this.type = type;
        this.resId = resId;
        this.textType = textType;
        this.listener = listener;
    }

    public ToolbarBean(ToolbarActionType type, int resId, View.OnClickListener listener) {
        this(type, resId, TextType.Normal, listener);
    }

    public ToolbarActionType getType() {
        return type;
    }

    public int getResId() {
        return resId;
    }

    public TextType getTextType() {
        return textType;
    }

    public View.OnClickListener getListener() {
        return listener;
    }
}
