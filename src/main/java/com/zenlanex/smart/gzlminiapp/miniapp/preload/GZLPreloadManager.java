/*
 * Builds and hands out preloaded MiniApp instances. createPreloadApp picks a JS engine and starts
 * preload, which attaches the current framework only when it is fully loaded. onFrameworkLoaded
 * falls back to the app's parent environment on failure, and the final outcome goes to one shared
 * listener field. clearPreload keeps at most one spare app in the list. getPreloadApp takes that
 * spare, or builds a new one when the list is empty. Both also prefill the WebView pool on the
 * main thread.
 */
package com.zenlanex.smart.gzlminiapp.miniapp.preload;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.api.IMiniAppPreload;
import com.zenlanex.smart.gzlminiapp.core.api.IServiceJSEnvironment;
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSEngineType;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo;
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil;
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager;
import com.zenlanex.smart.gzlminiapp.core.tangram.GZLMiniAppReleaseRule;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.core.track.TrackUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.webview.js_engine.util.GrayEngineUtil;
import com.zenlanex.smart.gzlminiapp.webview.manager.GZLWebViewPageManager;
import com.zenlanex.smart.gzlminiapp.webview.service.GZLServiceEnvironment;
import com.zenlanex.smart.gzlminiapp.webview.web.WebViewPool;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * preload 实现类
 *
 */
public class GZLPreloadManager implements IMiniAppPreload {

    /**
     * Copy-on-write list, so the size check and removal can run from different threads without
     * external locking.
     */
    private List<MiniApp> preloadedApps = new CopyOnWriteArrayList<>();

    /**
     * Each preload call replaces this field, including the null that createPreloadApp passes.
     * Readers copy it into a local before the null check so a concurrent write cannot clear it
     * between the check and the call.
     */
    private volatile OnPreloadListener preloadListener;

    private MiniApp createPreloadApp() {
        GZLServiceEnvironment jsEnvironment;
        // A QuickJS debug setting uses QuickJS. J2V8 or WrapperV8 try V8, and any Throwable while
        // creating it falls back to QuickJS.
        switch (GZLDebugUtil.getJsEngineType()) {
            case QuickJS:
                jsEnvironment = GZLServiceEnvironment.createQuickJsEnvironment();
                break;
            case J2V8:
            case WrapperV8:
                try {
                    jsEnvironment = GZLServiceEnvironment.createV8Environment();
                } catch (Throwable t) {
                    t.printStackTrace();
                    jsEnvironment = GZLServiceEnvironment.createQuickJsEnvironment();
                }
                break;
            default:
                // With no debug engine, the user id picks QuickJS when it falls inside the
                // released gray range, taking element 0 and element 1 as the bounds. Otherwise the
                // choice is V8 with the same QuickJS fallback.
                int[] quickjsGrayRange = GZLMiniAppReleaseRule.getQuickjsGrayRange();
                if (
                        GrayEngineUtil.INSTANCE.isInGrayRange(
                                GZLMiniAppUtil.getUid(),
                                quickjsGrayRange[0],
                                quickjsGrayRange[1]
                        )
                ) {
                    jsEnvironment = GZLServiceEnvironment.createQuickJsEnvironment();
                } else {
                    try {
                        jsEnvironment = GZLServiceEnvironment.createV8Environment();
                    } catch (Throwable t) {
                        t.printStackTrace();
                        jsEnvironment = GZLServiceEnvironment.createQuickJsEnvironment();
                    }
                }
                break;
        }

        GZLWebViewPageManager pageManager = new GZLWebViewPageManager();

        MiniApp miniApp = new MiniApp(jsEnvironment, pageManager);
        miniApp.setJSCreater(new MiniApp.IJSCreater() {
            @Override
            public IServiceJSEnvironment create() {
                // Replacement environments built later through this creator are always V8,
                // whichever engine was chosen above.
                return GZLServiceEnvironment.createV8Environment();
            }
        });
        miniApp.setPreloadStatus(0);
        // Passing null replaces any listener set through addPreloadListener, so that listener must
        // be added again after a new app is created.
        preload(miniApp, null);

        return miniApp;
    }

    private void notifyPreloadResult(MiniApp preload, Boolean isOk) {
        // A null result counts as failure. Success sets status 2 and failure resets it to 0, each
        // sending its own progress code.
        if (Boolean.TRUE.equals(isOk)) {
            preload.setPreloadStatus(2);
            OnPreloadListener preloadListener = this.preloadListener;
            if (preloadListener != null) {

                preloadListener.onPreloadProgress(90909090);
            }
        } else {
            preload.setPreloadStatus(0);
            OnPreloadListener preloadListener = this.preloadListener;
            if (preloadListener != null) {
                preloadListener.onPreloadProgress(10012);
            }
        }
    }

    private void onFrameworkLoaded(final MiniApp preload, Boolean frameworkLoaded) {
        GZLLog.info("launch step", "---end createJSRuntime preload framework isOk: " + frameworkLoaded + "---");
        // A null result is handled as a failed load. With no parent environment the failure is
        // neither retried nor reported.
        if (frameworkLoaded == null || !frameworkLoaded) {
            // 加载失败时切换到父环境重试
            IServiceJSEnvironment jsEnvironment = preload.getParentEnvironment();
            if (jsEnvironment != null) {

                // Only QuickJS-to-J2V8 and WrapperV8-to-J2V8 switches are tracked, each as its own
                // event. Any other pair retries silently.
                if (preload.getEngineType() == JSEngineType.QuickJS && jsEnvironment.getEngineType() == JSEngineType.J2V8) {
                    TrackUtil.trackEvent967a(preload);
                } else if (preload.getEngineType() == JSEngineType.WrapperV8 && jsEnvironment.getEngineType() == JSEngineType.J2V8) {
                    TrackUtil.trackEvent0942(preload);
                }
                // The outcome of the retry is reported through notifyPreloadResult rather than
                // this method.
                preload.replaceJSEnvironment(jsEnvironment, isOk -> notifyPreloadResult(preload, isOk));
            }
        } else {
            preload.setPreloadStatus(2);
            OnPreloadListener preloadListener = this.preloadListener;
            if (preloadListener != null) {
                preloadListener.onPreloadProgress(90909090);
            }
        }
    }

    private void preloadWebViewPool() {
        ThreadPoolManager.runOnMainThread(() -> WebViewPool.getInstance().prefill());
    }

    @Override
    public void clearPreload() {
        // Prefills the pool even when a spare app already exists, then builds a spare only if the
        // list is empty.
        preloadWebViewPool();
        if (preloadedApps.size() > 0) {
            return;
        }
        MiniApp miniApp = createPreloadApp();

        preloadedApps.add(miniApp);
    }

    @Override
    public void preload(@NonNull final MiniApp preload, @Nullable OnPreloadListener preloadListener) {
        GZLLog.info("launch step", "---start preloadMiniApp---");
        // Apps that GZLDebugUtil marks as checked get the same progress code that a successful
        // load sends, and skip framework loading.
        if (GZLDebugUtil.INSTANCE.isChecked(preload.getMiniAppId())) {
            if (preloadListener != null) {
                preloadListener.onPreloadProgress(90909090);
            }
            return;
        }

        final MiniAppFrameworkInfo frameworkInfo = GZLFrameworkManager.getCurrentFramework();
        this.preloadListener = preloadListener;
        int loadState = GZLFrameworkManager.getLoadState();
        boolean frameworkComplete = GZLFrameworkManager.isFrameworkComplete(frameworkInfo);
        // Attaches only when the load state is 2 and the framework is complete. Status stays 1
        // until onFrameworkLoaded sets the result.
        if (loadState == 2 && frameworkComplete) {
            preload.setPreloadStatus(1);
            preload.setFrameworkInfo(frameworkInfo);
            preload.attachApp(preload, isOk -> onFrameworkLoaded(preload, isOk));
            return;
        }
        OnPreloadListener currentListener = this.preloadListener;
        if (currentListener != null) {

            // Any other framework state reports this failure code and leaves the app's status
            // unchanged.
            currentListener.onPreloadProgress(10001);
        }
        GZLLog.error("launch step", "---- preload fail with framework is not exist ---");
    }

    @Override
    public void addPreloadListener(OnPreloadListener preloadListener) {
        this.preloadListener = preloadListener;
    }

    @Override
    public MiniApp getPreloadApp() {
        preloadWebViewPool();
        if (preloadedApps.size() > 0) {
            // Hands out the cached spare and removes it, so two callers never receive the same
            // instance.
            return preloadedApps.remove(0);
        }
        MiniApp miniApp = createPreloadApp();
        return miniApp;
    }
}
