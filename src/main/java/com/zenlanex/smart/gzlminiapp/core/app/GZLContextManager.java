/*
 * Owns one MiniAppContext per mini app, created in the constructor, and routes activity results,
 * permission results and window metrics to TUNIApiManager through it. The sandbox directory
 * environment is bound lazily: every getAppContext call runs initExtraEnv, which fills in the
 * environment only while the context's dir-bind flag is false. Binding also needs the mini app's
 * info and a non-empty id. setPanelBundle must be called before the call that binds, because the
 * bundle is attached only then. The activity is held weakly, and destroy queues the container
 * shutdown on the mini app's JS worker thread.
 */
package com.zenlanex.smart.gzlminiapp.core.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.api.IContextManager;
import com.zenlanex.smart.gzlminiapp.core.api.lifecycle.GZLLifecycleManager;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.channel.BaseMiniContext;
import com.zenlanex.smart.gzlminiapp.core.channel.MiniAppContext;
import com.zenlanex.smart.gzlminiapp.core.difflayer.DiffLayerBasicEventHandler;
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp;
import com.zenlanex.smart.gzlminiapp.core.thread.JSWorkerTask;
import com.zenlanex.smart.gzlminiapp.core.thread.JSWorkerThread;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.StatusBarUtil;
import com.calverex.android.universal.apimanager.TUNIApiManager;
import com.calverex.android.universal.base.TUNIChannelType;
import com.calverex.android.universal.base.TUNIExtraEnv;
import com.calverex.android.universal.base.TUNIWindowEnv;

import java.io.File;
import java.lang.ref.WeakReference;

public class GZLContextManager implements IContextManager {

    /**
     * Assigned only in the constructor; the null checks elsewhere guard this single assignment.
     */
    private MiniAppContext appContext;

    /**
     * Reaches the context only at the binding in initExtraEnv; a setPanelBundle call after binding
     * changes this field but not the context.
     */
    private Bundle panelBundle;

    private final MiniApp miniApp;

    /**
     * Weak so this manager does not keep a finished activity alive; getActivity and
     * updateWindowEnv must handle a cleared reference.
     */
    private WeakReference<Activity> activityRef;


    public GZLContextManager(MiniApp miniApp) {
        this.miniApp = miniApp;
        appContext = new MiniAppContext(GZLMiniAppUtil.getApplication(), miniApp, TUNIChannelType.MiniAppWeb);
    }

    /**
     * The teardown runs as a task on the mini app's JS worker thread; if there is no worker
     * thread, no teardown is queued.
     */
    private void destroyJsContainer() {
        if (appContext != null && miniApp != null) {
            JSWorkerThread workerThread = miniApp.getWorkerThread();
            if (workerThread != null) {
                workerThread.execute(new JSWorkerTask() {
                    @Override
                    public void run() {
                        GZLLog.debug("containerDestroy","pluginUniContext == null --> " + (appContext == null));
                        TUNIApiManager.onContainerDestroy(appContext);
                        TUNIApiManager.unRegister(appContext);
                    }
                });
            }
        }
    }

    private void initExtraEnv() {
        // Once the dir-bind flag is true, this method does nothing, so the paths are computed once
        // per context.
        boolean envSet = appContext != null && appContext.getDirBind();
        if (miniApp != null && miniApp.getMiniAppInfo() != null) {

            if (!envSet) {
                String appId = miniApp.getMiniAppId();
                // With an empty id the context stays unbound, so a later getAppContext call tries
                // again.
                if (!TextUtils.isEmpty(appId)) {
                    //Set the Bundle that represents the miniapp information to the Context.
                    appContext.putExtraBundle(panelBundle);
                    appContext.setAppId(appId);
                    // 设置环境变量
                    String commonDirPath = GZLSandboxMiniApp.getInstance().getCommonDirPath(appId) + File.separator;
                    String tmpDirPath = GZLSandboxMiniApp.getInstance().getAppTempDirPath(appId) + File.separator;
                    String appDataPath = GZLSandboxMiniApp.getInstance().getAppDataDirPath(appId) + File.separator;
                    String cacheDataPath = GZLSandboxMiniApp.getInstance().getAppCacheDirPath(appId) + File.separator;

                    String assPathSuffix = GZLMiniAppPackage.getSandboxPath(miniApp.getMiniAppInfo()) + File.separator;

                    TUNIExtraEnv extraEnv = new TUNIExtraEnv();
                    extraEnv.setEnvId(appId);
                    extraEnv.setCommonDir(commonDirPath);
                    extraEnv.setTempDir(tmpDirPath);
                    extraEnv.setUserDataDir(appDataPath);
                    extraEnv.setCacheDir(cacheDataPath);
                    extraEnv.setAssetsDir(assPathSuffix);
                    appContext.setExtraEnv(extraEnv);
                    // Set last, so an exception in any sandbox lookup above leaves the context
                    // unbound, and the next getAppContext call retries the whole binding.
                    appContext.setDirBind(true);
                }
            }
        }
    }

    @Override
    public void destroy() {
        GZLLifecycleManager.getInstance().dispatchMiniAppCreated(appContext);
        // The page manager is destroyed first, then the JS container teardown is queued, then the
        // activity reference is cleared.
        DiffLayerBasicEventHandler.Companion.getInstance().destroyPageManager(miniApp);
        destroyJsContainer();
        // After this, getActivity returns null and updateWindowEnv falls back to the application.
        if (activityRef != null){
            activityRef.clear();
        }
    }

    @Nullable
    @Override
    public Activity getActivity() {
        return activityRef != null ? activityRef.get() : null;
    }

    @Override
    public Bundle getPanelBundle() {
        return panelBundle;
    }

    @Override
    public void forwardActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Dispatched by this mini app's context, so every result reaches the APIs registered for
        // that context.
        TUNIApiManager.onActivityResult(appContext, requestCode, resultCode, data);
    }

    @Override
    public MiniAppContext getAppContext() {
        // Binding happens here on demand, so callers get a context with its directories set once
        // the mini app has info and an id.
        initExtraEnv();
        return appContext;
    }

    @Override
    public void unregisterApp(Activity activity) {
        GZLMiniAppManager.getInstance().setCurrentMiniApp(miniApp);
    }

    @Override
    public void forwardPermissionResult(Activity activity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        TUNIApiManager.onRequestPermissionsResult(appContext, requestCode,permissions, grantResults);
    }

    @Override
    public void bindActivity(Activity activity) {
        // Replaces any earlier activity, and the context's origin moves to the new one.
        activityRef = new WeakReference<>(activity);
        BaseMiniContext context = appContext;
        if (context != null) {
            context.setOrigin(activityRef.get());
        }
    }

    @Override
    public void setPanelBundle(Bundle bundlePanel) {
        this.panelBundle = bundlePanel;
    }

    @Override
    public void updateWindowEnv(boolean isFullScreen) {
        // In full screen, the screen size is requested with true and the real status bar height is
        // used; otherwise it is requested with false and the status bar height is 0.
        TUNIWindowEnv windowEnv = new TUNIWindowEnv();
        Context internalContext;
        // With no live activity, the application context is used for measuring instead.
        if (activityRef != null && activityRef.get() != null) {
            internalContext = activityRef.get();
        } else {
            internalContext = GZLMiniAppUtil.getApplication();
        }
        if (isFullScreen) {
            int[] pixels = GZLMiniAppUtil.getScreenSizePixels(internalContext, true);
            // If the size lookup returns null, width and height keep TUNIWindowEnv's defaults.
            if (pixels != null) {
                windowEnv.setWindowWidth(pixels[0]);
                windowEnv.setWindowHeight(pixels[1]);
            }
            int statusBarHeight = StatusBarUtil.getStatusBarHeight(internalContext);
            windowEnv.setStatusBarHeight(statusBarHeight);
        } else {
            int[] pixels = GZLMiniAppUtil.getScreenSizePixels(internalContext, false);
            if (pixels != null) {
                windowEnv.setWindowWidth(pixels[0]);
                windowEnv.setWindowHeight(pixels[1]);
            }
            windowEnv.setStatusBarHeight(0);
        }
        // Each call installs a new window env and does not merge it with the previous one.
        appContext.setWindowEnv(windowEnv);
    }

    @Override
    public void bindApplicationContext(Context applicationContext) {
        BaseMiniContext context = appContext;
        if (context != null) {
            // This and bindActivity both set the origin, so whichever runs last decides it.
            context.setOrigin(applicationContext);
        }
    }
}
