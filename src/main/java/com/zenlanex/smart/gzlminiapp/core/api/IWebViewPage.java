/*
 * Defines one page shown in an Android WebView: opening a URL for a MiniApp under a page id,
 * reloading, releasing, visibility and orientation updates, and hooks for scroll, load-more and
 * page-load events.
 */
package com.zenlanex.smart.gzlminiapp.core.api;

import android.webkit.WebView;

import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;

public interface IWebViewPage {

    boolean canGoBack();

    WebView getWebView();

    boolean isLoading();

    boolean isViewLoaded();

    void open(MiniApp appInfo, String url, String pageId, boolean isReload);

    void reload();

    void release();

    void notifyOrientationChange(String orientation, int screenWidth, int screenHeight);

    void setBackEventHandler(boolean handler);

    void setOnLoadMoreListener(int paddingBottom, IOnLoadMoreListener listener);

    void setOnPageLoadListener(OnPageLoadListener listener);

    void setOnScrollListener(IOnScrollListener listener);

    void setVisible(boolean isVisible);

    IWebViewBridge getRenderBridge();

    public interface IOnScrollListener {
        /**
         * The arguments follow the order of WebView's onScrollChanged: the new left and top, then
         * the old left and top.
         */
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }


    public interface OnPageLoadListener {
        void onPageLoaded();
    }

}
