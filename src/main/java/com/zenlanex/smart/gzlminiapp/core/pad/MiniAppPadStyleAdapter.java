/*
 * Wraps a page view in a vertical LinearLayout. The view gets the pad size from GZLPadUtil and is
 * aligned top and horizontally centered. For "half" pages the wrapper is also registered as an
 * overlay with the mini app's half-page manager.
 */
package com.zenlanex.smart.gzlminiapp.core.pad;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;

public class MiniAppPadStyleAdapter {
    private final String pageType;
    private final MiniApp miniApp;

    public MiniAppPadStyleAdapter(MiniApp miniApp, String pageType) {
        this.pageType = pageType;
        this.miniApp = miniApp;
    }

    /**
     * view增加平板布局
     */
    public View wrapWithPadLayout(@NonNull Context context, @NonNull View webView) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        int[] mapSize = GZLPadUtil.getPadSize(context);
        // These params belong to webView as the wrapper's child. The wrapper itself gets no
        // explicit size here.
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mapSize[0], mapSize[1]);
        params.gravity = Gravity.TOP|Gravity.CENTER_HORIZONTAL;
        if (TextUtils.equals(pageType, "half")) {
            // For "half" pages the context is cast to Activity, so a non-Activity context would
            // throw ClassCastException.
            miniApp.getHalfPageManager().addOverlayView((android.app.Activity) context, linearLayout);
        }
        linearLayout.addView(webView, params);
        return linearLayout;
    }
}
