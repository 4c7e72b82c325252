// Stand-in for the vendor UI kit's pad layout wrapper: on a tablet a screen's view is centred in a
// transparent frame, at most 600dp wide with a 24dp margin.
package com.calverex.stencil.base.activity;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class PadFrameLayoutWrapper {

    public View modify(Context context, View child) {
        FrameLayout frame = new FrameLayout(context);
        float density = context.getResources().getDisplayMetrics().density;
        int margin = (int) (24 * density);
        int width = Math.min(context.getResources().getDisplayMetrics().widthPixels - 2 * margin, (int) (600 * density));
        addViewToContainer(context, frame, child, width, margin, ViewGroup.LayoutParams.MATCH_PARENT);
        return frame;
    }

    protected void addViewToContainer(Context context, FrameLayout frameLayout, View child, int width, int margin, int height) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height, Gravity.CENTER);
        params.setMargins(margin, margin, margin, margin);
        frameLayout.addView(child, params);
    }
}
