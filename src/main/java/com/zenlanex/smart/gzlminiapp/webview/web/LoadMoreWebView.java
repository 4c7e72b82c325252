/*
 * Extends the base WebView with a reach-bottom callback: each scroll change compares the scrolled
 * bottom edge with the scaled content height, and when it comes within reachBottomDistance pixels
 * the listener fires once, re-arming only after the view scrolls back above that threshold.
 */
package com.zenlanex.smart.gzlminiapp.webview.web;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.api.IOnLoadMoreListener;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;

public class LoadMoreWebView extends GZLBaseWebView {


    private IOnLoadMoreListener loadMoreListener;
    /**
     * Threshold in pixels from the content bottom; 0 from the setter becomes 50.
     */
    private int reachBottomDistance = 50;
    /**
     * -1 means armed; any other value means onLoadMore already fired for the current stay near the
     * bottom.
     */
    private int triggerOffset = -1;


    public LoadMoreWebView(@NonNull Context context) {
        super(context);
    }

    public LoadMoreWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (reachBottomDistance > 0 && loadMoreListener != null) {
            checkLoadMore(t);
        }
    }

    /**
     * Example: content 1000 px at scale 1, view 800 px, distance 50; at t = 150 the bottom edge is
     * 950, which meets 1000 - 50, so the listener fires once. t = 0 is excluded so content shorter
     * than the view does not fire at rest.
     */
    private void checkLoadMore(int t) {
        int contentHeight = (int) (this.getContentHeight() * this.getScale());
        int withOffsetHeight = getHeight() + t;
        if (contentHeight - reachBottomDistance <= withOffsetHeight && t != 0) {
            if (triggerOffset == -1) {
                triggerOffset = contentHeight  - reachBottomDistance;
                /* run the loading after checking right offset and there is not trigger load more event yet*/
                if (loadMoreListener != null) {
                    loadMoreListener.onLoadMore();
                }
                GZLLog.info("=======loadMoreListener", "load more");
            }

        } else {
            /* not touch bottom and has trigger load more before */
            if (triggerOffset != -1) {
                triggerOffset = -1;
            }
        }
    }


    public void setOnLoadMoreListener(int onReachBottomDistance, IOnLoadMoreListener listener) {
        if (onReachBottomDistance == 0) {
            reachBottomDistance = 50;
        } else {
            reachBottomDistance = onReachBottomDistance;
        }
        loadMoreListener = listener;
    }


}
