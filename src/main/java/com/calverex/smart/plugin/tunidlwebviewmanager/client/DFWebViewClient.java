/*
 * WebViewClient for a DiffLayerWebView that hands unknown URL schemes to other apps, reports
 * navigations as "onChange" events and reports load failures through the layer view. Each error
 * callback sets isLoadError and calls sendError with the page URL, the failing URL and a detail
 * string. onPageStarted clears the flag, so it reflects only the current load. URLs whose scheme
 * is not http, https, thingSmart, the app scheme, about or file are opened with an ACTION_VIEW
 * intent and are not loaded in the WebView.
 */
package com.calverex.smart.plugin.tunidlwebviewmanager.client;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.annotation.RequiresApi;

import com.calverex.android.universal.base.TUNIContext;
import com.calverex.smart.jsbridge.utils.BaseWebViewClient;
import com.calverex.smart.plugin.tunidlwebviewmanager.R;
import com.calverex.smart.plugin.tunidlwebviewmanager.view.DiffLayerWebView;

import java.util.HashMap;
import java.util.Map;

public class DFWebViewClient extends BaseWebViewClient {
    private final DiffLayerWebView diffLayerWebView;
    /**
     * Set to true by every error callback and cleared when a page starts, so it describes the most
     * recent load.
     */
    private boolean isLoadError = false;

    public DFWebViewClient(DiffLayerWebView diffLayerWebView) {
        this.diffLayerWebView = diffLayerWebView;
    }

    private String getAppScheme() {
        Context context = getContext();
        // The app scheme comes from the app_scheme string resource; with no context it is "",
        // which a non-empty scheme never equals, so the app's own scheme is then treated as
        // foreign.
        return context != null ? context.getString(R.string.app_scheme) : "";
    }

    private Context getContext() {
        TUNIContext uniContext = diffLayerWebView.getThingUniContext();
        // Returns null when the layer view has no TUNIContext, and callers check for that.
        return uniContext != null ? uniContext.getContext() : null;
    }

    private boolean isOtherScheme(Uri uri) {
        if (uri != null) {
            String scheme = uri.getScheme();
            if (!TextUtils.isEmpty(scheme)) {
                if (!scheme.equals("http") && !scheme.equals("https") &&
                        !scheme.equals("thingSmart") &&
                        !scheme.equals(getAppScheme()) &&
                        !scheme.equals("about") && !scheme.equals("file")) {
                    startOtherScheme(uri);
                    return true;
                }
            }
        }
        return false;
    }

    private void sendError(WebView view, String failedUrl, String errorInfo) {
        // When the WebView is null, the page URL is sent as "".
        diffLayerWebView.sendError(view != null ? view.getUrl() : "" , failedUrl, errorInfo);
    }

    private void startOtherScheme(Uri startUri) {
        try {
            Intent intent = new Intent("android.intent.action.VIEW", startUri);
            Context context = getContext();
            // When no app can handle the URI, nothing is launched, but the URL still counts as
            // handled. FLAG_ACTIVITY_NEW_TASK allows startActivity from a context that is not an
            // Activity.
            if (context != null && intent.resolveActivity(context.getPackageManager()) != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (Exception ex) {
            // A failed launch is only printed, and the caller still returns true.
            ex.printStackTrace();
        }
    }

    public boolean isLoadError() {
        return isLoadError;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        // The flag is cleared before super, so each new load starts without an error from the
        // previous page.
        isLoadError = false;
        super.onPageStarted(webView, url, bitmap);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request,
                                WebResourceError webResourceError) {
        super.onReceivedError(view, request, webResourceError);
        isLoadError = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The detail string has the form "errorCode: <code>, detail: <description>".
                sendError(view, request.getUrl().toString(), "errorCode: " +
                                webResourceError.getErrorCode() + ", detail: " +
                                webResourceError.getDescription());
            } else {
                sendError(view, request.getUrl().toString(), "");
            }
        } else {
            sendError(view, "", "");
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        // WebView calls this for any resource, not only the main page, so a failing subresource
        // also marks the load as failed.
        isLoadError = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            sendError(view, request.getUrl().toString(), "on received http error.");
        } else {
            sendError(view, "", "on received http error.");
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
        isLoadError = true;
        // The failing URL comes from the SslError and is repeated in the detail text.
        sendError(view, error.getUrl(), "ssl error, url is: " + error.getUrl());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // A foreign scheme is consumed here, so neither an "onChange" event is sent nor the base
        // class consulted.
        if (isOtherScheme(Uri.parse(url))) {
            return true;
        }
        String scheme = Uri.parse(url).getScheme();
        if (!TextUtils.isEmpty(scheme) &&
                !scheme.equals("thingSmart") &&
                !scheme.equals(getAppScheme()) &&
                !scheme.equals("about") && !scheme.equals("file")) {
            Map<String, String> map = new HashMap<>(8);
            map.put("url", url);
            diffLayerWebView.sendEvent("onChange", map);
        }
        // Whether the WebView loads the URL itself is left to the base class.
        return super.shouldOverrideUrlLoading(webView, url);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onReceivedError(WebView webView, int errorCode, String detail, String failedUrl) {
        super.onReceivedError(webView, errorCode, detail, failedUrl);
        // The older error callback, which supplies a code and description instead of request
        // objects, is handled the same way as the newer one.
        isLoadError = true;
        sendError(webView, failedUrl, "errorCode: " + errorCode + ", detail: " + detail);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
        // Unlike the String overload, this one sends no "onChange" event and only intercepts
        // foreign schemes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && isOtherScheme(request.getUrl())) {
            return true;
        }
        return super.shouldOverrideUrlLoading(webView, request);
    }
}
