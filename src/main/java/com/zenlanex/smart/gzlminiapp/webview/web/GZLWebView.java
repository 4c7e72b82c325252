/*
 * Hosts a single mini-app page inside a WebView. initWebView installs a client, a chrome client
 * and a JavaScript interface named "nativeJSBridge", and open then hands the app, page id and path
 * to that bridge and client. reload builds the page URL, loads it and schedules a white-screen
 * check on the main-thread handler. Theme and orientation changes are pushed into the page as
 * JavaScript on window.gzlConstant. Touches can be redirected to a native diff-layer view through
 * a per-page dispatcher. release tears everything down and must be the last call.
 */
package com.zenlanex.smart.gzlminiapp.webview.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.api.IWebViewBridge;
import com.zenlanex.smart.gzlminiapp.core.api.IWebViewPage;
import com.zenlanex.smart.gzlminiapp.core.api.page.IMiniAppPageOrientation;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.difflayer.DiffLayerBasicEventHandler;
import com.zenlanex.smart.gzlminiapp.core.difflayer.DiffLayerPageManager;
import com.zenlanex.smart.gzlminiapp.core.difflayer.DiffLayerTouchEventDispatcher;
import com.zenlanex.smart.gzlminiapp.core.difflayer.widget.DLSVGParent;
import com.zenlanex.smart.gzlminiapp.core.track.DeviceUtil;
import com.zenlanex.smart.gzlminiapp.core.track.TrackUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFunctionalUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppLinkUtil;

import java.io.File;

public class GZLWebView extends LoadMoreWebView implements IWebViewPage, View.OnLongClickListener {
    private final String tag = GZLWebView.class.getSimpleName();
    @Nullable
    private GZLJsBridgeWeb jsBridge;
    private GZLWebViewClient webViewClient;
    private Runnable loadTimeoutTask;
    /**
     * Written by setBackEventHandler and read by isLoading; volatile so a write from another
     * thread is visible to the reader.
     */
    private volatile boolean backEventHandler = false;
    private IOnScrollListener scrollListener;
    private OnPageLoadListener pageLoadListener;
    private String pageId;
    private String pagePath;
    /**
     * Bound to the main looper so the delayed white-screen check runs on the UI thread, where
     * WebView calls are made.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public GZLWebView(@NonNull Context context) {
        super(context);
        initWebView();
    }

    public GZLWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initWebView();
    }

    @Override
    public WebView getWebView() {
        return this;
    }

    @Override
    public void setVisible(boolean isDark) {
        if (jsBridge != null) {
            jsBridge.updateThemeJs();
        }
        evaluateJavascript("javascript:window.gzlConstant.systemInfo.theme="
                + "'" + (isDark ? "dark" : "light") + "'", null);
        evaluateJavascript("javascript:window.onThemeChange("
                + "'" + (isDark ? "dark" : "light") + "'" + ")", null);
    }

    @Override
    public boolean isLoading() {
        return backEventHandler;
    }

    private void cancelLoadTimeout() {
        handler.removeCallbacks(loadTimeoutTask);
    }

    @Override
    public void open(MiniApp app, String pageId, String pagePath, boolean isFullScreen) {
        miniApp = app;
        this.pageId = pageId;
        this.pagePath = pagePath;
        // The fields are stored before this check, so a later reload still sees pagePath even when
        // the bridge and client were not updated here.
        if (miniApp == null || TextUtils.isEmpty(pagePath)) {
            GZLLog.error(tag, "---miniApp obj is null, miniApp: " + miniApp + ". Or pagePath is null: " + pagePath);
            return;
        }
        if (jsBridge != null) {
            jsBridge.setMiniApp(miniApp);
        }
        if (webViewClient != null) {
            webViewClient.setMiniApp(miniApp, isFullScreen);
            webViewClient.setPageId(pageId);
            webViewClient.setLoadPath(pagePath);
        }
    }

    @SuppressLint("all")
    private void initWebView() {
        setOnLongClickListener(this);
        webViewClient = new GZLWebViewClient();
        setWebChromeClient(new GZLWebChromeClient(this));
        setWebViewClient(webViewClient);

        jsBridge = new GZLJsBridgeWeb(this);
        addJavascriptInterface(jsBridge, "nativeJSBridge");
    }

    @Override
    public void reload() {
        String url = buildPageUrl(pagePath, pageId);
        loadUrl(url);
        startLoadTimeout();
    }

    @Override
    public boolean isViewLoaded() {
        return jsBridge != null && jsBridge.isViewLoaded();
    }

    @Override
    public void notifyOrientationChange(String orientation, int screenWidth, int screenHeight) {
        // The device constants are updated before window.onOrientationChange runs, so the page
        // handler reads the new width, height and orientation.
        String script = "javascript:window.gzlConstant.deviceInfo.orientation='" + orientation + "';\n" +
                "window.gzlConstant.deviceInfo.screenWidth=" + screenWidth + ";\n" +
                "window.gzlConstant.deviceInfo.screenHeight=" + screenHeight + ";";
        evaluateJavascript(script, null);
        evaluateJavascript("javascript:window.onOrientationChange('" + orientation + "')", null);

        // The diff-layer page for this pageId also gets the orientation, keeping native overlays
        // in step with the page.
        DiffLayerPageManager manager = DiffLayerBasicEventHandler.getInstance().getPageManager(miniApp.getMiniAppId(), miniApp.getExtraId());
        if (manager != null) {
            IMiniAppPageOrientation pageOrientation = manager.getPage(pageId);
            if (pageOrientation != null) {
                pageOrientation.setOrientation(orientation);
            }
        }

    }

    @Override
    public void setOnScrollListener(IOnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public void setOnPageLoadListener(OnPageLoadListener pageLoadListener) {
        this.pageLoadListener = pageLoadListener;
    }

    @Override
    public IWebViewBridge getRenderBridge() {
        return jsBridge;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Forces the horizontal offset back to 0 so the page only scrolls vertically; the listener
        // still receives the original l value.
        scrollTo(0, t);
        if (scrollListener != null) {
            scrollListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP) {
            // Takes focus on press and release if it is not already focused, then handles the
            // event as usual.
            if (!hasFocus()) {
                requestFocus();
            }
        }
        return super.onTouchEvent(event);
    }

    private String buildPageUrl(String pagePath, String pageId) {
        // If miniApp is null or the path is empty, the raw pagePath is returned unchanged.
        String url = pagePath;
        if (miniApp != null && !TextUtils.isEmpty(pagePath)) {
            // A functional-marker path takes precedence over the local-domain form built below.
            String fUrl = buildMiniAppUrl(pagePath, pageId);
            if (!TextUtils.isEmpty(fUrl)) {
                GZLLog.info(tag, fUrl);
                return fUrl;
            }
            StringBuilder builder = new StringBuilder();
            String separator = File.separator;
            // Ensures a leading separator so that "main/feed" and "/main/feed" give the same URL.
            if (!pagePath.startsWith(separator)) {
                pagePath = separator + pagePath;
            }
            if (pagePath.contains("?")) { // 如果有参数, pagePath是: "/main/feed?param1=1&param2=2"
                int paramIndex = pagePath.indexOf("?");
                builder.append(pagePath.substring(0, paramIndex)); // "/main/feed"
                builder.append(".html");
                builder.append(pagePath.substring(paramIndex)); // "?param1=1&param2=2"
                builder.append("&webviewId=");
                builder.append(pageId);
            } else {
                builder.append(pagePath);
                builder.append(".html");
                builder.append("?webviewId=");
                builder.append(pageId);
            }
            // The scheme and host are prepended last, after the path, query and webviewId have
            // been assembled.
            builder.insert(0, "gzlminiapp://MINI_APP_LOCAL_DOMAIN");
            url = builder.toString();
        }
        return url;
    }

    public Activity getActivity() {
        return (miniApp != null) ? miniApp.getActivity() : null;
    }

    public Window getWindow_2() {
        Activity activity = getActivity();
        return activity != null ? activity.getWindow() : null;
    }

    @Override
    public void setBackEventHandler(boolean handler) {
        backEventHandler = handler;
    }

    public void onPageAttached() {
        if (pageLoadListener != null) {
            pageLoadListener.onPageLoaded();
        } else {
            TrackUtil.trackErrorMessage(miniApp, "GZLWebView.onPageAttached：pageLoadListener==null");
        }
    }

    public void startLoadTimeout() {
        if (miniApp == null) {
            return;
        }
        DeviceUtil.LEVEL level = DeviceUtil.getDeviceLevel(getContext());
        // High-level devices wait 3000 ms and all others 5000 ms; the host flag adds 6000, giving
        // 9000 or 11000 ms.
        long timeout = 5000;
        if (level == DeviceUtil.LEVEL.HIGH) {
            timeout = 3000;
        }

        if (GZLMiniAppUtil.isHostFlagEnabled()) {
            timeout += 6000;
        }

        // Each call replaces loadTimeoutTask, so cancelLoadTimeout removes only the most recently
        // posted runnable.
        loadTimeoutTask = () -> checkWhiteScreen();
        handler.postDelayed(loadTimeoutTask, timeout);
    }

    private void checkWhiteScreen() {
        // The check counts as a white screen only if the bridge exists and has not reported the
        // view as loaded by the time the timeout fires.
        if (jsBridge != null && !jsBridge.isViewLoaded()) {
            miniApp.setHasWhiteScreen(true);
            MiniAppLinkUtil.getSharedInstance().trackStep(this.miniApp, MiniAppLinkUtil.StopStep.LOAD_JS_WHITE_SCREEN);
            String ua = null;
            if (getSettings() != null) {
                // The user agent is reduced to its browser version and tracked together with the
                // page path.
                ua = GZLMiniAppUtil.extractBrowserVersion(getSettings().getUserAgentString());
            }
            TrackUtil.trackPageChromeVersion(miniApp, this.pagePath, ua);
        }
        // Removes any still-pending copy of this runnable after the check has run.
        cancelLoadTimeout();
    }



    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        DiffLayerTouchEventDispatcher touchDispatcher = getCurrentPageTouchEventDispatcher();

        if (touchDispatcher != null) {
            // The touch goes to the diff-layer view only if it hits a native area and misses every
            // cover area.
            if (!touchDispatcher.getTouchDisabled()) {
                if (touchDispatcher.isNativeAreaTouched(event)) {
                    boolean handled = touchDispatcher.isCoverAreaTouched(event);
                    ViewGroup parent = (ViewGroup) getParent();

                    // The diff-layer view is expected at index 0 of the parent; in every other
                    // case the WebView handles the event itself.
                    View childAt = parent.getChildAt(0);
                    if (!handled && childAt instanceof DLSVGParent) {
                        childAt.dispatchTouchEvent(event);
                        // Returning true consumes the event, so the WebView does not also handle
                        // it.
                        return true;
                    }
                }
                return super.dispatchTouchEvent(event);
            }
        }
        return super.dispatchTouchEvent(event);
    }

    private DiffLayerTouchEventDispatcher getCurrentPageTouchEventDispatcher() {
        if (miniApp == null) {
            return null;
        }
        // The manager is looked up by mini-app id and extra id, and the dispatcher by this page's
        // id; any missing link yields null.
        DiffLayerPageManager manager = DiffLayerBasicEventHandler.getInstance().getPageManager(miniApp.getMiniAppId(), miniApp.getExtraId());
        if (manager != null) {
            return manager.getTouchDispatcher(pageId);
        }
        return null;
    }

    @Override
    public void release() {
        // Detaching from the parent comes first, so a view that is about to be destroyed is no
        // longer drawn.
        if (this.getParent() != null) {
            ViewGroup parent = (ViewGroup) this.getParent();
            parent.removeView(this);
        }
        webViewClient = null;
        stopLoading();
        setWebChromeClient(null);
        setWebViewClient(null);
        clearCache(true);
        clearHistory();
        // Loading a blank page clears the current page content before the bridge interface is
        // removed.
        loadUrl("about:blank");
        removeJavascriptInterface("nativeJSBridge");
        // Stops the pending white-screen check so it cannot run against a destroyed view.
        cancelLoadTimeout();
        jsBridge = null;
        // Called last because the WebView must not be used after destroy.
        destroy();
    }

    public String getPageId() {
        return pageId;
    }

    @Override
    public boolean onLongClick(View view) {
        // Returning true consumes the long press and suppresses the default long-press behaviour;
        // this happens only when the host flag is off.
        return !GZLMiniAppUtil.isHostFlagEnabled();
    }

    @Nullable
    private String buildMiniAppUrl(String pagePath, String pageId) {
        if (GZLFunctionalUtils.INSTANCE.containsFunctionalMarker(pagePath)) {
            int paramIndex = pagePath.indexOf("?");
            String pagePathWithoutParams = pagePath.substring(0, paramIndex > -1 ? paramIndex : pagePath.length());
            String url = "mothra://" + pagePathWithoutParams + ".html" + "?webviewId=" + pageId;
            return url;
        }

        // Returning null tells buildPageUrl to fall back to the local-domain form.
        return null;
    }
}
