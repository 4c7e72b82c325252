/*
 * Configures a WebView once at construction, filters URL loads by scheme, and decides for each
 * touch gesture whether the parent view may take it. Both constructors run initSettings. That
 * method fixes the scrolling, cache, storage, zoom, file and cookie settings and turns JavaScript
 * on. Each loadUrl overload first passes the URL through isAllowedUrl. When a URL is rejected or
 * an exception is thrown, the page is not loaded and the event is reported through TrackUtil with
 * the miniApp field. The destroyed flag set in destroy lets callers such as GZLJsBridgeWeb skip
 * work on a view that is gone.
 */
package com.zenlanex.smart.gzlminiapp.webview.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.track.TrackUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;

import java.util.Map;

public class GZLBaseWebView extends WebView {

    /**
     * Passed as it is to the TrackUtil calls in both loadUrl overloads.
     */
    protected MiniApp miniApp;
    /**
     * Touch point of the last ACTION_DOWN; onTouchEvent measures each move against it.
     */
    private float downX;
    private float downY;
    private float deltaX;
    private float deltaY;
    /**
     * Set only by destroy and read through isDestroyed.
     */
    private boolean destroyed = false;
    public GZLBaseWebView(Context context) {
        super(context);
        initSettings();
    }


    @SuppressLint("all")
    private void initSettings() {
        //去掉滚动条
        this.setHorizontalScrollBarEnabled(false);
        this.setVerticalScrollBarEnabled(false);
        //硬件加速
        this.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        WebSettings webSetting = this.getSettings();
        //不保存密码
        webSetting.setSavePassword(false);
        // WebView's cache is shared across the app, so each new view wipes it, disk files
        // included, and starts with an empty history.
        this.clearCache(true);
        this.clearHistory();
        //视频播放_用户手势解锁开关父容器
        webSetting.setMediaPlaybackRequiresUserGesture(false);
        webSetting.setDatabaseEnabled(true);
        // 设置缓存路径
        String cacheDirPath = getContext().getCacheDir().getAbsolutePath() + "/webcache";
        webSetting.setAppCachePath(cacheDirPath);
        webSetting.setDatabasePath(cacheDirPath);
        webSetting.setAppCacheEnabled(false);
        //dom存储开关
        webSetting.setDomStorageEnabled(true);

        // 是否可以缩放，默认true
        webSetting.setSupportZoom(false);
        // 设置内置的缩放控件。若为false，则该Webview不可缩放
        webSetting.setBuiltInZoomControls(false);
        // 隐藏原生的缩放控件
        webSetting.setDisplayZoomControls(false);
        // 设置默认文字缩放比例
        webSetting.setTextZoom(100);

        // 设置是否支持 viewport 属性，默认值 false
        webSetting.setUseWideViewPort(true);
        //设置屏蔽自动弹窗
        webSetting.setJavaScriptCanOpenWindowsAutomatically(false);
        // 禁止加载文件的js脚本
        webSetting.setAllowFileAccess(false);
        // File URLs are blocked above, while content URLs stay readable.
        webSetting.setAllowContentAccess(true);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setLoadWithOverviewMode(true);

        // 禁止WebView边缘的灰色阴影
        setOverScrollMode(WebView.OVER_SCROLL_NEVER);

        webSetting.setSupportMultipleWindows(false);
        // Third-party cookies and mixed content modes are APIs added in Lollipop, hence the
        // version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 允许 Cookie 跨域
            CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
            // 5.0以上开启混合模式加载
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // This setting applies to the whole process, so the host flag turns content debugging on
        // or off for every WebView in the app, not only this one.
        WebView.setWebContentsDebuggingEnabled(GZLMiniAppUtil.isHostFlagEnabled());

        // 触摸焦点
        setFocusable(true);
        requestFocus(View.FOCUS_DOWN);
    }

    /**
     * 判断访问网址合法性
     */
    private boolean isAllowedUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            String urlPrefix = uri.getScheme() + "://";
                if ("gzlwidget://".equals(urlPrefix) ||
                    "gzlminiapp://".equals(urlPrefix)) {
                //如果是gzlwidget://...或gzlminiapp://...才需比较
                return GZLFileUtils.isLegalPath(url);
            }
        }
        return true;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    @Override
    public void destroy() {
        // The flag is raised before the real teardown, so isDestroyed already reports true while
        // super.destroy runs.
        destroyed = true;
        super.destroy();
    }


    @Override
    public final void loadUrl(String url) {
        try {
            //路径检测
            if (isAllowedUrl(url)) {
                super.loadUrl(url);
            } else {
                TrackUtil.trackMsg1ad7(miniApp, "isNotTravel");
            }
        } catch (Exception e) {
            GZLLog.error("loadUrl error ", e.toString());
            e.printStackTrace();
            TrackUtil.trackMsg1ad7(miniApp, "loadUrl error:"+e);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A move that is wider than it is tall keeps the events in this view. Example: down at
        // (100, 200) and move to (130, 210) give deltaX 30 > deltaY 10, so the parent may not
        // intercept; equal deltas count as vertical.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            deltaX = Math.abs(event.getX() - downX);
            deltaY = Math.abs(event.getY() - downY);
            if (deltaX > deltaY) {
                // 横向滑动，禁止父控件拦截事件
                requestDisallowInterceptTouchEvent(true);
            } else {
                // 竖向滑动，允许父控件拦截事件
                requestDisallowInterceptTouchEvent(false);
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // Lifting the finger gives interception back to the parent, so the next gesture starts
            // unblocked.
            requestDisallowInterceptTouchEvent(false);
        }
        // Only a request is made to the parent; the event is still handled by the WebView.
        return super.onTouchEvent(event);
    }

    @Override
    public void setOverScrollMode(int overScrollMode) {
        // Any exception is dropped, so the call from initSettings cannot abort construction.
        try {
            super.setOverScrollMode(overScrollMode);
        } catch (Exception e) {
        }
    }

    public GZLBaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings();
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        try {
            //路径检测
            if (isAllowedUrl(url)) {
                super.loadUrl(url, additionalHttpHeaders);
            } else {
                TrackUtil.trackMsg1ad7(miniApp, "isNotTravel2");
            }
        } catch (Exception e) {
            GZLLog.error("loadUrl error2 ", e.toString());
            e.printStackTrace();
            TrackUtil.trackMsg1ad7(miniApp, "loadUrl error2:"+e);
        }
    }

}
