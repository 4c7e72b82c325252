/*
 * Keeps a small pool of preconstructed GZLWebView instances from the application context so a page
 * can start without waiting for construction.
 */
package com.zenlanex.smart.gzlminiapp.webview.web;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.core.track.TrackUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Singleton; the idle views live in a static copy-on-write list, so acquire and prefill can run
 * while evaluateScript iterates.
 */
public class WebViewPool {


    private static volatile WebViewPool instance = null;
    private static int poolSize = 2;
    private static List<GZLWebView> views;

    private Handler mainHandler = null;
    private Runnable pendingRefill = null;

    private WebViewPool() {
        views = new CopyOnWriteArrayList<>();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    private GZLWebView createView() {
        GZLWebView view;
        try {
            view = new GZLWebView(GZLMiniAppUtil.getApplication());
        } catch (Throwable t) {
            t.printStackTrace();
            TrackUtil.trackEventDfd4();
            return null;
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(params);
        return view;
    }

    public static WebViewPool getInstance() {
        if (instance == null) {
            synchronized (WebViewPool.class) {
                if (instance == null) {
                    instance = new WebViewPool();
                }
            }
        }
        return instance;
    }


    /**
     * Runs on the main thread about 10 ms after acquire, and adds a single view only if the pool
     * is empty, so it never grows the pool past one by itself.
     */
    private void ensureOneView() {
        if (views.size() <= 0) {
            GZLWebView fallback = createView();
            if (fallback != null) {
                views.add(fallback);
            }
        }
    }

    /**
     * Only idle pooled views receive the script; views already handed out by acquire do not.
     */
    public void evaluateScript(String script) {
        for (WebView value : views) {
            value.evaluateJavascript(script, null);
        }
    }

    public GZLWebView acquire() {
        // Falls back to creating a view when the pool is empty, which can return null if WebView
        // construction throws.
        GZLWebView view = (views.size() > 0) ? views.remove(0) : createView();
        pendingRefill = this::ensureOneView;
        mainHandler.postDelayed(pendingRefill, 10);
        return view;
    }

    /**
     * Fills the pool up to poolSize (2); failed creations are skipped, so the pool can stay
     * smaller.
     */
    public void prefill() {
        for (int i = views.size(); i < poolSize; i++) {
            GZLWebView view = createView();
            if (view != null) {
                views.add(view);
            }
        }
    }

    /**
     * Calls WebViewFactory.getProvider by reflection on an IO thread so the provider loads before
     * the first view is built; any failure is printed and ignored.
     */
    public void preloadWebViewProvider() {
        // Warm up the system WebView provider in the background via reflection
        ThreadPoolManager.executeIo(() -> {
            try {
                Class<?> clazz = Class.forName("android.webkit.WebViewFactory");
                Method m = clazz.getDeclaredMethod("getProvider");
                m.setAccessible(true);
                m.invoke(clazz);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        });
    }

}
