/*
 * Sends every resource request of the widget WebView to WebResourceDelegate and falls back to the
 * platform's default loading whenever the delegate returns null. Both the request-object overload
 * and the older URL-string overload are handled.
 */
package com.zenlanex.smart.gzlminiapp.widget.view;

import android.net.Uri;
import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidget;

public class MiniWidgetWebViewClient extends WebViewClient {
    /**
     * The delegate is created per client and so per widget view, so its caches belong to one
     * widget.
     */
    private final WebResourceDelegate resourceDelegate;

    public MiniWidgetWebViewClient(GodzillaMiniWidget miniWidget) {
        resourceDelegate = new WebResourceDelegate(miniWidget);
    }

    private WebResourceResponse interceptResource(Uri url) {
        return resourceDelegate.handleRequest(url);
    }

    @Nullable
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest webResourceRequest) {
        WebResourceResponse webResourceResponse = null;
        if (webResourceRequest != null) {
            Uri url;
            // WebResourceRequest.getUrl exists only from API 21, so older platforms skip
            // interception here and rely on the string overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                url = webResourceRequest.getUrl();
                webResourceResponse = interceptResource(url);
            }
        }
        // A null response from the delegate means it does not serve this URL, so the default
        // loader handles it.
        return webResourceResponse == null ? super.shouldInterceptRequest(view, webResourceRequest) : webResourceResponse;
    }

    @Nullable
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // Used by older platforms; the string is parsed into a Uri so both overloads share the
        // same delegate path.
        Uri uri = Uri.parse(url);
        WebResourceResponse webResourceResponse = interceptResource(uri);
        return webResourceResponse == null ? super.shouldInterceptRequest(view, url) : webResourceResponse;
    }
}
