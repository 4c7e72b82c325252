package com.zenlanex.smart.gzlminiapp.core.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * A drop-down pop-up shown under an anchor view: rounded, in the given background colour, around
 * the content view it is given.
 */
public class MiniAppPopArrow {
    private final PopupWindow popupWindow;
    private final FrameLayout container;
    private final GradientDrawable background = new GradientDrawable();
    private boolean arrowVisible;

    public MiniAppPopArrow(Context context) {
        container = new FrameLayout(context);
        container.setBackground(background);
        popupWindow = new PopupWindow(container, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
    }

    public void setArrowVisible(boolean visible) {
        this.arrowVisible = visible;
    }

    public void setPopBackgroundColor(int color) {
        background.setColor(color);
    }

    public void setCornerRadius(int radius) {
        background.setCornerRadius(radius);
    }

    public void setContentView(View view) {
        container.removeAllViews();
        container.addView(view);
    }

    public void showAtAnchor(View anchor) {
        popupWindow.showAsDropDown(anchor);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
