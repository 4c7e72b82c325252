/*
 * WebChromeClient for a DiffLayerWebView that forwards loading progress to the view, sends one
 * "load" event, and hosts full-screen custom views inside the layer's own view. onShowCustomView
 * adds the supplied view to the layer's ViewGroup and keeps it with its callback. onHideCustomView
 * removes that view and calls onCustomViewHidden, so the two calls pair up through mCustomView and
 * mCustomViewCallback.
 */
package com.calverex.smart.plugin.tunidlwebviewmanager.client;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.calverex.smart.plugin.tunidifflayermanager.core.utils.DiffLayerExtensionKt;
import com.calverex.smart.plugin.tunidlwebviewmanager.view.DiffLayerWebView;

import java.util.HashMap;
import java.util.Map;

public class DFChromeClient extends WebChromeClient {

    private final DiffLayerWebView diffLayerWebView;
    private final DFWebViewClient webViewClient;
    private View mCustomView;
    private CustomViewCallback mCustomViewCallback;

    /**
     * This is set once progress first reaches 100, and nothing here sets it back to false, so
     * "load" fires at most once per client instance.
     */
    private boolean isLoad = false;

    public DFChromeClient(DiffLayerWebView diffLayerWebView, DFWebViewClient webViewClient) {
        this.diffLayerWebView = diffLayerWebView;
        this.webViewClient = webViewClient;
    }

    @Override
    public void onHideCustomView() {
        super.onHideCustomView();
        // The removal and the callback happen only when the layer's view is a ViewGroup; otherwise
        // the stored view and callback are kept.
        if (diffLayerWebView.getView() instanceof ViewGroup) {
            ((ViewGroup) diffLayerWebView.getView()).removeView(mCustomView);
            mCustomView = null;
            if (mCustomViewCallback != null) {
                mCustomViewCallback.onCustomViewHidden();
                mCustomViewCallback = null;
            }
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        diffLayerWebView.setProgress(newProgress);
        // For progress updates of 30, 80, 100 and then 100 again, only the first 100 sends an
        // event.
        if (!isLoad && newProgress == 100) {
            isLoad = true;
            // The payload carries only "src", which holds the WebView's current URL at that
            // moment.
            Map<String, String> data = new HashMap<>(4);
            data.put("src", view.getUrl());
            DiffLayerExtensionKt.onEvent(diffLayerWebView, diffLayerWebView.getThingUniContext(),
                                            "load"
                                            , data);
        }
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        super.onShowCustomView(view, callback);
        // In this case the new view is not added and its callback is not stored; only the old
        // callback is cleared.
        if (mCustomViewCallback != null) {
            // 已有全屏视图时，先通知旧视图隐藏
            mCustomViewCallback.onCustomViewHidden();
            mCustomViewCallback = null;
            return;
        }
        if (diffLayerWebView.getView() instanceof ViewGroup) {
            ((ViewGroup) diffLayerWebView.getView()).addView(view);
            mCustomView = view;
            mCustomViewCallback = callback;
        }
    }
}
