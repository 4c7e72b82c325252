/*
 * Acts as the hub of one running mini app: most ILifeCycle, IServiceJSEnvironment and
 * IWebViewPageManager calls are forwarded either to the JS service environment held in jsEnv or to
 * the page render manager. Each forward is skipped when its target is null, and many are also
 * skipped once released is set. Native API calls go through the owned ApiChannel, while activity,
 * window and launch-bundle state is delegated to GZLContextManager. startApp stores the app info,
 * loads its config, starts jsEnv and rewrites the launch path; native calls that arrive before the
 * first activity exists are queued by queueNativeCall and replayed by onActivityCreated.
 * onAppStart sets released and tears everything down through releaseResources, after which jsEnv
 * is null and forwarding stops.
 */
package com.zenlanex.smart.gzlminiapp.core.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.core.api.IApiChannel;
import com.zenlanex.smart.gzlminiapp.core.api.IContextManager;
import com.zenlanex.smart.gzlminiapp.core.api.IJSProvider;
import com.zenlanex.smart.gzlminiapp.core.api.ILifeCycle;
import com.zenlanex.smart.gzlminiapp.core.api.IServiceJSEnvironment;
import com.zenlanex.smart.gzlminiapp.core.api.IWebViewPage;
import com.zenlanex.smart.gzlminiapp.core.api.IWebViewPageManager;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2;
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSEngineType;
import com.zenlanex.smart.gzlminiapp.core.api.lifecycle.GZLLifecycleManager;
import com.zenlanex.smart.gzlminiapp.core.api.lifecycle.OnApplicationStatusChangedListener;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.bean.GZLMiniAppConfig;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniFunctionApp;
import com.zenlanex.smart.gzlminiapp.core.bean.RelationInfo;
import com.zenlanex.smart.gzlminiapp.core.callback.IApiResultCallback;
import com.zenlanex.smart.gzlminiapp.core.channel.ApiChannel;
import com.zenlanex.smart.gzlminiapp.core.channel.MiniAppContext;
import com.zenlanex.smart.gzlminiapp.core.config.GZLMiniAppConfigManager;
import com.zenlanex.smart.gzlminiapp.core.constants.MoreEventType;
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil;
import com.zenlanex.smart.gzlminiapp.core.difflayer.DiffLayerBasicEventHandler;
import com.zenlanex.smart.gzlminiapp.core.difflayer.bean.NativeInvokeMetaData;
import com.zenlanex.smart.gzlminiapp.core.event.UpdateMiniAppInfoEvent;
import com.zenlanex.smart.gzlminiapp.core.thread.JSWorkerThread;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.core.track.StartStepTrack;
import com.zenlanex.smart.gzlminiapp.core.track.TrackUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFunctionalUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLHalfPageManager;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.ListUtils;
import com.zenlanex.smart.gzlminiapp.core.view.GZLBaseActivityZero;
import com.zenlanex.smart.gzlminiapp.core.view.NavigatorDelegate;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.calverex.android.eventbus.ThingLiveBus;
import com.calverex.android.universal.apimanager.TUNIApiManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jetbrains.annotations.NotNull;

public class MiniApp implements ILifeCycle, IServiceJSEnvironment<Object, Object>, IWebViewPageManager, IApiChannel, OnApplicationStatusChangedListener {

    private final String logTag = MiniApp.class.getSimpleName();

    // JS environment implementation
    private IServiceJSEnvironment jsEnv;

    /**
     * Creator of the MiniApp jsEnv
     */
    private IJSCreater jsCreater;

    /**
     * Set by startApp, which also runs for setMiniAppInfo; getMiniProgramName, getIcon,
     * getVersionCode and reloadThemeConfig read it and each copes with null.
     */
    private MiniAppInfo miniAppInfo;
    private MiniAppFrameworkInfo frameworkInfo;
    /**
     * Loaded from miniAppInfo by startApp and reloadThemeConfig; getConfig substitutes a default
     * GZLMiniAppConfig while it is null, but onRelaunch reads the field directly.
     */
    private GZLMiniAppConfig config;

    /**
     * Created in the constructor with this instance; startApp binds it again, and
     * releaseApiChannel and resetApiChannel unregister and re-register its event channel.
     */
    private final ApiChannel apiChannel;

    /**
     * Whether the board title icon is hidden
     */
    private boolean hideBoardTitleIcon = false;

    private String boardTitle;
    private String boardIcon;
    /**
     * Starts at 1 and changes only through setDevType.
     */
    private int devType = 1;
    private long groupId;
    private String extraId;
    private JSONObject langData;
    private JSONObject langContent;

    private String miniAppId;
    /**
     * Set once by startTrack; onAppForeground records its event only after this is true.
     */
    private boolean trackStarted = false;
    private boolean hasWhiteScreen = false;

    private int miniAppType = 0;
    private boolean startedByCache = false;
    /**
     * Volatile so a value written by setFirstActivityCreated or onRelaunch is seen by whatever
     * thread calls queueNativeCall; while false, certain native calls are queued instead of run.
     */
    private volatile boolean firstActivityCreated = false;

    private int preloadStatus = 0;

    private String openAnimation;

    // Whether the pre-download API was requested
    private boolean preDownload = false;

    // Whether the mini app is currently in the foreground (true) or background (false)
    private boolean opened = false;

    // Whether the mini app booth was accessed
    private boolean boothAccessed = false;

    // Whether the web content is shown
    private boolean shown = true;

    // Permission compliance mode
    private boolean permissionCompliance = false;

    private boolean boardEnabled = false;
    /**
     * Set by onAppStart and never reset in this class; once true, the guarded forwards such as
     * sendMessage, invokeCallback and requestData stop reaching jsEnv.
     */
    public boolean released = false;
    /**
     * The no-argument Handler binds to the looper of the constructing thread, so MiniApp must be
     * created on a thread that has one; DeleteRunnable posts run on that thread.
     */
    private final Handler handler = new Handler();
    /**
     * Page-side target of the IWebViewPageManager methods; getPage and findPage use it without a
     * null check.
     */
    private final IWebViewPageManager renderManager;
    /**
     * Copy-on-write so queueNativeCall can add while onActivityCreated iterates a snapshot;
     * entries are matched by identity when they are removed after replay.
     */
    private final List<CallNativeAsyncClass<Object>> pendingNativeCalls = new CopyOnWriteArrayList();

    private RelationInfo relationInfo;
    private GZLBoardMenuManager boardMenuManager;

    // Function mini apps by key
    private Map<String, MiniFunctionApp> miniFunctionApps;
    private GZLContextManager contextManager;

    /**
     * Counter behind productPageId; starting at 99 makes the first generated id "100".
     */
    private int pageIdSeq;
    private final GZLHalfPageManager halfPageManager;

    /**
     * Registers this instance as an application status listener; only releaseResources removes it
     * again.
     */
    public MiniApp(IServiceJSEnvironment jsEnv, IWebViewPageManager IWebViewPageManager) {
        this.jsEnv = jsEnv;
        this.renderManager = IWebViewPageManager;
        this.apiChannel = new ApiChannel(this);
        this.contextManager = new GZLContextManager(this);
        this.pageIdSeq = 99;
        halfPageManager = new GZLHalfPageManager(this);
        GZLLifecycleManager.getInstance().addStatusListener(this);
    }

    /**
     * Loads the vconsole.js script when one is available
     */
    private void loadVConsoleScript() {
        // A null or empty script is skipped; otherwise it is evaluated in jsEnv under the remark
        // "vconsole.js" with no result callback.
        String mCacheContent = GZLMiniAppUtil.getDebugScript(this);
        if (!TextUtils.isEmpty(mCacheContent)) {
            evaluateScript(mCacheContent, "vconsole.js", null);
        }
    }

    /**
     * Reads opened when it runs on the worker thread, not when setOpened scheduled it, so two
     * quick toggles may both report the latest state.
     */
    private void notifyContainerVisibility() {
        if (opened) {
            TUNIApiManager.onContainerResume(getMiniAppContext());
        } else {
            TUNIApiManager.onContainerPause(getMiniAppContext());
        }
    }

    /**
     * Closes one page when the handler runs it; deletePageDelayed creates a new instance per call,
     * so each delayed close is independent.
     */
    private class DeleteRunnable implements Runnable {

        private final String pageId;

        public DeleteRunnable(String pageId) {
            this.pageId = pageId;
        }

        @Override
        public void run() {
            closePage(pageId);// close the webview of the page
            // Drops any further queued post of this same instance, so the page is closed at most
            // once per instance even if it was posted twice.
            handler.removeCallbacks(this);
        }
    }

    /**
     * Teardown order matters: pages and context go first, then destroyEngine clears jsEnv so every
     * later forward becomes a no-op, then the API event channel, language data, half pages, the
     * pending load listener and the lifecycle registration.
     */
    private void releaseResources() {
        GZLLog.d("launch step","MiniApp release id="+miniAppId);
        release();
        destroyEngine();

        releaseApiChannel();
        if (null != langData) {
            langData.clear();
            langData = null;
        }
        if (null != langContent) {
            langContent.clear();
            langContent = null;
        }
        if (halfPageManager != null) {
            halfPageManager.release();
        }
        serviceLoadedListener = null;
        GZLLifecycleManager.getInstance().removeStatusListener(this);
    }

    public interface OnServiceLoadedListener {
        void onLoaded();
    }

    /**
     * One-shot listener: it is called at most once, either immediately in
     * setOnServiceLoadedListener or later from onServiceLoaded, and is cleared afterwards.
     */
    private OnServiceLoadedListener serviceLoadedListener;

    /**
     * Clearing the field after the call stops a second onServiceLoaded from notifying the same
     * listener again.
     */
    private void fireServiceLoadedListener() {
        if (serviceLoadedListener != null) {
            serviceLoadedListener.onLoaded();
            this.serviceLoadedListener = null;
        }
    }

    @Override
    public void sendMessage(String pageId, int callbackId, String result) {
        // The released check comes first so messages sent after onAppStart are dropped even during
        // the one-second delayed release, when jsEnv may still exist.
        if (!released) {
            if (jsEnv != null) {
                jsEnv.sendMessage(pageId, callbackId, result);
            }
        }
    }

    @Override
    public void onVisibleChanged(boolean isDark) {
        GZLLog.i(logTag, "onThemeChange");
        // Theme and lifecycle events like this one are not gated by released, only by jsEnv being
        // non-null.
        if (this.jsEnv != null) {
            this.jsEnv.onVisibleChanged(isDark);
        }
    }

    @Override
    public void apiResultCallback(Object callback, String eventResultName, String resultArg) {
        if (!released) {
            if (jsEnv != null) {
                jsEnv.apiResultCallback(callback,eventResultName,resultArg);
            }
        }
    }

    @Override
    public Object getEngine() {
        if (jsEnv != null) {
            return jsEnv.getEngine();
        }
        return null;
    }

    @Override
    public void destroyEngine() {
        if (null != jsEnv) {
            jsEnv.destroyEngine();
            // Nulling jsEnv makes isReady false and turns every forward in this class into a
            // no-op; getEngineType then reports NONE.
            jsEnv = null;
        }
    }

    @Override
    public void evaluateScript(String script, String scriptRemark, IGZLResultCallback2<String> callback) {
        if (jsEnv != null) {
            jsEnv.evaluateScript(script, scriptRemark, callback);
        }
    }

    @Override
    public void setGlobalData(String pageId, String serviceRenderBridgeStr) {
        if (!released) {
            if (jsEnv != null) {
                jsEnv.setGlobalData(pageId, serviceRenderBridgeStr);
            }
        }
    }

    @Override
    public void invokeCallback(String invokeId, String webViewId, String cellMessage) {
        if (!released) {
            if (jsEnv != null) {
                jsEnv.invokeCallback(invokeId, webViewId, cellMessage);
            }
        }
    }

    @Override
    public void onPageNotFound(String url, String query, Boolean boolHasPre) {
        GZLLog.i(logTag, "onPageNotFound");
        if (this.jsEnv != null) {
            this.jsEnv.onPageNotFound(url, query, boolHasPre);
        }
    }

    @Override
    public void removeCallback(String pageId) {
        if (!released) {
            if (jsEnv != null) {
                jsEnv.removeCallback(pageId);
            }
        }
    }

    @Override
    public void loadScript(IJSProvider jsProvider, String scriptRemark, IGZLResultCallback2<String> callback) {
        if (jsEnv != null) {
            jsEnv.loadScript(jsProvider, scriptRemark, callback);
        }
    }

    @Override
    @SuppressLint("all")
    public void onAppStart() {
        GZLLog.i(logTag, "---appOnUnload---");
        // Set before any teardown so the guarded forwards stop at once, including during the delay
        // below.
        released = true;
        // When the environment is absent or not ready everything is released immediately; when it
        // is ready the release waits 1000 ms on the main thread.
        if (!isReady()) {
            releaseResources();
        } else {
            // Release after a delay while the service is loaded
            ThreadPoolManager.runOnMainThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    releaseResources();
                }
            }, 1000L);
        }
        // In the immediate branch destroyEngine has already cleared jsEnv, so this forward only
        // reaches an environment when the release was delayed.
        if (this.jsEnv != null) {
            this.jsEnv.onAppStart();
        }
    }

    @Override
    public void closePage(String pageId) {
        if (renderManager != null) {
            renderManager.closePage(pageId);
        }
    }

    @Override
    public void onReachBottom(String pageId) {
        GZLLog.i(logTag, "onReachBottom");
        if (this.jsEnv != null) {
            this.jsEnv.onReachBottom(pageId);
        }
    }

    @Override
    public JSEngineType getEngineType() {
        if (null != jsEnv) {
            return jsEnv.getEngineType();
        } else {
            return JSEngineType.NONE;
        }
    }

    @Override
    public void onRouteError(String fromPageId, String routeType, String targetPageUrl) {
        if (jsEnv != null) {
            jsEnv.onRouteError(fromPageId, routeType, targetPageUrl);
        }
    }

    @Override
    public void reloadPage(String pageId) {
        if (renderManager != null) {
            renderManager.reloadPage(pageId);
        }
    }

    @Override
    public void onAppResume(String pageId) {
        if (jsEnv != null) {
            jsEnv.onAppResume(pageId);
        } else {
            // With no environment the resume is recorded through TrackUtil instead of being
            // forwarded.
            TrackUtil.trackMsgAbc8(this,"MiniApp.onViewLoaded :jsEnv == null");
        }
    }

    @Override
    public IWebViewPage getPage(String pageId) {
        return renderManager.getPage(pageId);
    }

    @Override
    public IWebViewPage findPage(String pageId) {
        return renderManager.findPage(pageId);
    }

    @Override
    public void onRouteStatus(int delta) {
        if (this.jsEnv != null) {
            this.jsEnv.onRouteStatus(delta);
        }
    }

    @Override
    public void onLogEvent(String style, String animation, String duration) {
        if (this.jsEnv != null) {
            this.jsEnv.onLogEvent(style, animation, duration);
        }
    }

    /**
     * Guarded by shown so that a show is delivered once per hide: with shown false, the first call
     * sets it true and forwards, and later calls return until onAppBackground clears it.
     */
    @Override
    public void onExtraData(@Nullable Map<String, Object> options) {
        if (shown) {
            return;
        }
        shown = true;
        GZLLog.i(logTag, "appOnShow");
        if (this.jsEnv != null) {
            this.jsEnv.onExtraData(options);
        }
    }

    @Override
    public void onAppBackground() {
        // Mirror of onExtraData: only the transition from shown to hidden is forwarded.
        if (!shown) {
            return;
        }
        shown = false;
        GZLLog.i(logTag, "appOnHide");
        if (this.jsEnv != null) {
            this.jsEnv.onAppBackground();
        }
    }

    @Override
    public IServiceJSEnvironment<?, ?> getParentEnvironment() {
        if (this.jsEnv == null) {
            return null;
        }
        return this.jsEnv.getParentEnvironment();
    }

    @Override
    public void setTag(String pageId) {
        if (!released) {
            if (jsEnv != null) {
                jsEnv.setTag(pageId);
            }
        }
    }

    /**
     * Returns the worker thread used to communicate with the mini app JS.
     */
    @Override
    public JSWorkerThread getWorkerThread() {
        if (jsEnv != null) {
            return jsEnv.getWorkerThread();
        }
        return null;
    }

    @Override
    public void initialize(IGZLResultCallback2<Object> callback) {
        // Unlike the other forwards there is no null check, so jsEnv must be set before this is
        // called.
        jsEnv.initialize(callback);
    }

    @Override
    public void onMoreEvent(MoreEventType moreEventType) {
        GZLLog.i(logTag, "onMoreEvent: " + moreEventType.getType());
        if (this.jsEnv != null) {
            this.jsEnv.onMoreEvent(moreEventType);
        }
    }

    @Override
    public void sendEventToPage(String url, int pageId, Object data) {
        if (renderManager != null) {
            renderManager.sendEventToPage(url, pageId, data);
        }
    }

    @Override
    public void onTitleChanged(String pageId) {
        GZLLog.i(logTag, "onBackEvent");
        if (this.jsEnv != null) {
            this.jsEnv.onTitleChanged(pageId);
        }
    }

    @Override
    public void onPullDownRefresh(String pageId) {
        GZLLog.i(logTag, "onPullDownRefresh");
        if (this.jsEnv != null) {
            this.jsEnv.onPullDownRefresh(pageId);
        }
    }

    @Override
    public void requestData(String methodName, int timeout, boolean buffer, IGZLResultCallback<String> callback) {
        if (!released) {
            if (jsEnv != null) {
                jsEnv.requestData(methodName, timeout, buffer, callback);
            }
        }
    }

    @Override
    public void attachApp(MiniApp miniApp, IGZLResultCallback<Boolean> callBack) {
        if (jsEnv != null) {
            jsEnv.attachApp(miniApp, callBack);
        } else {
            // Without an environment the attach is reported as failed with false.
            if (callBack != null) {
                callBack.callback(false);
            }
        }
    }

    @Override
    public void fetchResult(IGZLResultCallback2<String> callback) {
        if (jsEnv != null) {
            jsEnv.fetchResult(callback);
        }
    }

    @Override
    public boolean isReady() {
        // Ready means an environment exists and reports itself ready; onAppStart and
        // setOnServiceLoadedListener branch on this.
        return (jsEnv != null && jsEnv.isReady());
    }

    @Override
    public void onWarning(String pageId) {
        if (this.jsEnv != null) {
            this.jsEnv.onWarning(pageId);
        }
    }

    @Override
    public void setPageVisible(String targetPageId, boolean isForward) {
        if (renderManager != null) {
            renderManager.setPageVisible(targetPageId, isForward);
        }
    }

    @Override
    public void callPageMethod(String pageId, int callbackId, String args) {
        if (renderManager != null) {
            renderManager.callPageMethod(pageId, callbackId, args);
        }
    }

    @Override
    public void clearPages() {
        if (renderManager != null) {
            renderManager.clearPages();
        }
    }

    @Override
    public void onFinish() {
        GZLLog.i(logTag, "onCloseEvent");
        if (this.jsEnv != null) {
            this.jsEnv.onFinish();
        }
    }

    @Override
    public void onCodeLoaded(int localId, String data) {
        if (!released) {
            if (jsEnv != null) {
                jsEnv.onCodeLoaded(localId, data);
            }
        }
    }

    @Override
    public void onRouteEnter(String fromPageId, String targetPageId) {
        if (this.jsEnv != null) {
            this.jsEnv.onRouteEnter(fromPageId, targetPageId);
        }
    }

    @Override
    public void setPageTitle(String url, String data) {
        if (renderManager != null) {
            renderManager.setPageTitle(url, data);
        }
    }

    @Override
    public void onRouteLeave(String fromPageId, String fromPagePath) {
        if (this.jsEnv != null) {
            this.jsEnv.onRouteLeave(fromPageId, fromPagePath);
        }
    }

    @Override
    public void onStatsEvent(String pageId, String type, Map<String, Integer> size) {
        GZLLog.i(logTag, "onOrientationChange");
        if (this.jsEnv != null) {
            this.jsEnv.onStatsEvent(pageId, type, size);
        }
    }

    @Override
    public void onAppForeground(@NonNull Activity activity) {
        // Only activities of type GZLBaseActivityZero count, and only after startTrack has begun
        // tracking.
        if (trackStarted && activity instanceof GZLBaseActivityZero) {
            TrackUtil.trackEvent4d34(this);
        }
    }

    @Override
    public void startApp(MiniAppInfo miniAppInfo, IGZLResultCallback2 callback) {
        // Stored before anything else because getVersionCode, used below for the launch bundle,
        // reads it.
        this.miniAppInfo = miniAppInfo;
        // A null info keeps whatever config was already held, so getConfig may return a default
        // instance.
        if (miniAppInfo != null) {
            this.config = GZLMiniAppConfigManager.getConfig(miniAppInfo);
        }
        if (jsEnv != null) {
            jsEnv.startApp(miniAppInfo, callback);
        }
        if (apiChannel != null) {
            apiChannel.bindMiniApp(this);
        }
        // getLaunchBundle comes from the context manager's panel bundle, or a new empty Bundle
        // when there is no context manager.
        Bundle bundle = getLaunchBundle();
        bundle.putString("miniAppVersion", getVersionCode());

        String path = bundle.getString("path", "");
        boolean isStartFunctionalPage = false;
        // A path counts as functional if NavigatorDelegate.openFunctionalPage accepts it (called
        // with true as its last argument) or, failing that, if it carries the functional marker; a
        // functional path is left in the bundle untouched.
        if (!TextUtils.isEmpty(path)) {
            if (NavigatorDelegate.openFunctionalPage(this, path, null, true)) {
                isStartFunctionalPage = true;
            } else {
                isStartFunctionalPage = GZLFunctionalUtils.INSTANCE.containsFunctionalMarker(path);
            }
        }

        // Otherwise the path is replaced by the config's entry page, keeping only its query: with
        // entry "pages/index", a path "?a=1" gives "pages/index?a=1", "pages/x?b=2" gives
        // "pages/index?b=2", and "pages/x" or an empty path gives plain "pages/index".
        if (!isStartFunctionalPage) {
            String redirectPagePath = getConfig().getEntryPagePath();
            if (!TextUtils.isEmpty(path)) {
                if (path.startsWith("?")) {
                    redirectPagePath += (path);
                } else if (path.contains("?")) {
                    // substring from the first '?' keeps the question mark, so it can be appended
                    // directly.
                    String parmas = path.substring(path.indexOf("?"));
                    redirectPagePath += (parmas);
                }
            }
            bundle.putString("path", redirectPagePath);
        }

        // Notify that the mini app info was updated
        ThingLiveBus.of(UpdateMiniAppInfoEvent.class).getUpdateMiniAppInfoData().send(miniAppInfo);

        // Runs last, after jsEnv.startApp has been invoked, so the debug script is evaluated in
        // the environment this start was handed to.
        loadVConsoleScript();
    }

    @Override
    public void onRouteChanged(String fromPageId, String routeType, String targetPageUrl) {
        if (this.jsEnv != null) {
            this.jsEnv.onRouteChanged(fromPageId, routeType, targetPageUrl);
        }
    }

    @Override
    public void reportError(com.zenlanex.smart.gzlminiapp.core.api.ide.Error error, String errorMsg, String errorId) {
        if (!released) {
            if (jsEnv != null) {
                jsEnv.reportError(error, errorMsg, errorId);
            }
        }
    }

    /**
     * Adds a function mini app to the managed map
     *
     * @param key           key of the miniFunctionApp
     * @param miniFunctionApp miniFunctionApp
     */
    public void addMiniFunctionApp(String key, MiniFunctionApp miniFunctionApp) {
        // Null or empty keys are ignored; a null app would be rejected by ConcurrentHashMap with a
        // NullPointerException.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        getMiniFunctionApps().put(key, miniFunctionApp);
    }

    public IServiceJSEnvironment createJSEnvironment() {
        // Requires setJSCreater to have been called; the new environment is returned to the caller
        // and not stored in jsEnv.
        return jsCreater.create();
    }

    public void deletePageDelayed(String pageId, int inSeconds) {
        DeleteRunnable deleteRunnable = new DeleteRunnable(pageId);
        handler.postDelayed(deleteRunnable, inSeconds);
    }

    public String getBoardIcon() {
        return boardIcon;
    }

    public String getBoardTitle() {
        return boardTitle;
    }

    @NonNull
    public GZLBoardMenuManager getBoardMenuManager() {
        // Caches the shared GZLBoardMenuManager instance on first use.
        if (boardMenuManager == null) {
            boardMenuManager = GZLBoardMenuManager.getInstance();
        }
        return boardMenuManager;
    }

    public boolean isBoardEnabled() {
        return boardEnabled;
    }

    public GZLMiniAppConfig getConfig() {

        // Lazily falls back to a default GZLMiniAppConfig so callers such as startApp never get
        // null.
        if (config == null) {
            config = new GZLMiniAppConfig();
        }
        return config;
    }

    @Override
    public void invokeIDEA(String invokeId, String serviceRenderBridgeStr, String invokeMethod) {
        if (!released) {
            if (this.jsEnv != null) {
                this.jsEnv.invokeIDEA(invokeId, serviceRenderBridgeStr, invokeMethod);
            }
        }
    }

    public void setExtraId(String extraId) {
        this.extraId = extraId;
    }

    public boolean isHideBoardTitleIcon() {
        return hideBoardTitleIcon;
    }

    public MiniAppContext getMiniAppContext() {
        return contextManager != null ? contextManager.getAppContext() : null;
    }

    public String getOpenAnimation() {
        return openAnimation;
    }

    @NonNull
    public String getPath() {
        if (getLaunchBundle() == null) {
            return "";
        }
        return getLaunchBundle().getString("path", "");
    }

    public void requestAppInfo(IGZLResultCallback2<String> callBack) {
        if (this.apiChannel != null) {
            this.apiChannel.getPluginConstants(callBack);
        }
    }

    @NonNull
    public RelationInfo getRelationInfo() {
        if (relationInfo == null) {
            relationInfo = new RelationInfo();
        }
        return relationInfo;
    }

    public int getPreloadStatus() {
        return preloadStatus;
    }

    /**
     * Returns true when the call was queued, telling the caller not to run it now. Before the
     * first activity exists, every method of TUNINavigatorManager, TUNIInteractionManager and
     * TUNINavigationBarManager is queued, but of TUNIMiniProgramManager only showMenuButton and
     * hideMenuButton: module "TUNIMiniProgramManager" with method "showMenuButton" joins to a
     * matching key, while method "close" does not.
     */
    public boolean queueNativeCall(String module, String method, String arguments, Object callback) {
        // Before the first Activity is created, calls to some native modules are queued
        if (!firstActivityCreated && ("TUNINavigatorManager".equals(module)
                || "TUNIInteractionManager".equals(module)
                || "TUNINavigationBarManager".equals(module) // native navigation bar APIs
                || "TUNIMiniProgramManager.showMenuButton".equals(module + "." + method)
                || "TUNIMiniProgramManager.hideMenuButton".equals(module + "." + method))
        ) {
            // The callback is kept untyped and handed back to apiResultCallback when the call is
            // replayed.
            pendingNativeCalls.add(new CallNativeAsyncClass(module, method, arguments, callback));
            return true;
        }
        // Once firstActivityCreated is true nothing is queued and every call returns false.
        return false;
    }

    public boolean isBoothAccessed() {
        return boothAccessed;
    }

    public boolean isTrackStarted() {
        return trackStarted;
    }

    public boolean hasWhiteScreen() {
        return hasWhiteScreen;
    }

    public void nativeInvokeHandler(String fromPageId,int pageId,String data) {
        GZLLog.d(logTag, "isHybridRenderMethod => " + true + " args => " + data);
        try {
            // Parse failures are caught below and only logged, so malformed data is ignored.
            NativeInvokeMetaData nativeInvokeMetaData = JSON.parseObject(data,NativeInvokeMetaData.class);
            // Only an explicit true in nativeInvoke lets the event through; a missing or false
            // flag returns early.
            if (nativeInvokeMetaData.getNativeInvoke() == null || !nativeInvokeMetaData.getNativeInvoke()) {
                return;
            }
            // The caller's page id is set on the parsed data before the difflayer handler sees it.
            nativeInvokeMetaData.setPageId(fromPageId);
            DiffLayerBasicEventHandler.getInstance().handleEvent(nativeInvokeMetaData,this);
        } catch (JSONException e) {
            GZLLog.e(logTag, "Error on MiniApp#nativeInvokeHandler");
            e.printStackTrace();
        }
    }

    public boolean isPreDownload() {
        return preDownload;
    }

    public void onActivityDestroyed(Activity activity) {
        if (contextManager != null) {
            contextManager.unregisterApp(activity);
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (contextManager != null) {
            contextManager.forwardActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, @NonNull @NotNull String[] permissions, @NonNull @NotNull int[] grantResults) {
        if (contextManager != null) {
            contextManager.forwardPermissionResult(activity, requestCode, permissions, grantResults);
        }
    }

    public final String productPageId() {
        // Pre-increment means ids start at "100" and rise by one per call: 100, 101, 102.
        pageIdSeq++;
        return String.valueOf(pageIdSeq);
    }

    public void onRelaunch() {
        // Reset so that navigator and menu calls are queued again until the relaunched activity
        // exists.
        firstActivityCreated = false;
        GZLLog.i(logTag, "---- onRelaunch ----");
        // Relaunches at the entry page read from the config field directly, not through getConfig.
        NavigatorDelegate.relaunch(getMiniAppId(), extraId, config.getEntryPagePath(), null);
    }

    public void resetApiChannel() {
        if (this.apiChannel != null) {
            this.apiChannel.registerEventChannel();
        }
    }

    public boolean isPermissionCompliance() {
        return permissionCompliance;
    }

    public void setBoothAccessed(boolean accessed) {
        boothAccessed = accessed;
    }

    /**
     * Closes all pages and releases the context manager
     */
    public void release() {
        // Pages are cleared only when a context manager exists, before that manager is destroyed.
        if (contextManager != null) {
            clearPages();
            contextManager.destroy();
        }
    }

    public void setBoardIcon(String boardTitleIcon) {
        boardIcon = boardTitleIcon;
    }

    public void setBoardTitle(String mBoardTitle) {
        boardTitle = mBoardTitle;
    }

    public void setBoardEnabled(boolean mBoardEnable) {
        boardEnabled = mBoardEnable;
    }

    @SuppressLint("CheckResult")
    public void onActivityCreated(Activity activity) {
        if (contextManager != null) {
            contextManager.bindActivity(activity);
            if (activity instanceof GZLBaseActivityZero) {
                if (!ListUtils.isNullOrEmpty(pendingNativeCalls)) {
                    // Iterating a snapshot lets calls queued during replay stay in the list for
                    // the next activity instead of being removed unseen.
                    List<CallNativeAsyncClass<Object>> replayCalls = new ArrayList<>(pendingNativeCalls);
                    for (CallNativeAsyncClass<Object> nativeAsyncClass : replayCalls) {
                        // Each replay goes through universalApi with request id "0" and routes the
                        // result to the stored JS callback as a "fail" or "success" event.
                        universalApi(getMiniAppId(),
                                nativeAsyncClass.moduleName,
                                nativeAsyncClass.method,
                                nativeAsyncClass.arguments,
                                "0",
                                new IApiResultCallback<String>() {
                                    @Override
                                    public void onFail(String result, String callbackId) {
                                        apiResultCallback(nativeAsyncClass.callback, "fail", result);
                                    }

                                    @Override
                                    public void onSuccess(String result, String callbackId) {
                                        apiResultCallback(nativeAsyncClass.callback, "success", result);
                                    }
                                }
                        );
                    }
                    // The replayed calls are removed after the loop, so each pending call is
                    // replayed at most once.
                    pendingNativeCalls.removeAll(replayCalls);
                }
            }
        }
    }

    /**
     * Holds one deferred native call exactly as queueNativeCall received it; it has no equals
     * override, so removal from the pending list is by identity.
     */
    static class CallNativeAsyncClass<T> {
        String moduleName;
        String method;
        String arguments;
        T callback;

        public CallNativeAsyncClass(String moduleName, String method, String arguments, T callback) {
            this.moduleName = moduleName;
            this.method = method;
            this.arguments = arguments;
            this.callback = callback;
        }
    }

    public void setDevType(int type) {
        devType = type;
    }

    public boolean isStartedByCache() {
        return startedByCache;
    }

    public void setPermissionCompliance(boolean isOpen) {
        this.permissionCompliance = isOpen;
    }

    public void setBundle(Bundle bundle) {
        if (contextManager != null) {
            contextManager.setPanelBundle(bundle);
        }
    }

    public void setPreDownload(boolean isPreDownload) {
        preDownload = isPreDownload;
    }

    public void setMiniAppId(String id) {
        miniAppId = id;
    }

    public void setJSCreater(IJSCreater creater) {
        this.jsCreater = creater;
    }

    /**
     * Until this is set to true, queueNativeCall queues navigator and menu calls;
     * onActivityCreated does not set it.
     */
    public void setFirstActivityCreated(boolean activityCreated) {
        firstActivityCreated = activityCreated;
    }

    /**
     * Expects an object with a "langKey" string and a "langContent" map: for
     * {"langKey":"en","langContent":{"en":{...}}} langContent becomes the "en" object. If the key
     * is empty, the map is missing or langData is null, langContent keeps its previous value.
     */
    public void setLangData(JSONObject langData) {
        this.langData = langData;
        if (this.langData != null) {

            String lang = this.langData.getString("langKey");
            JSONObject data = this.langData.getJSONObject("langContent");
            if (TextUtils.isEmpty(lang) || data == null) {
                return;
            }
            // A key with no entry in the map sets langContent to null.
            this.langContent = data.getJSONObject(lang);
        }
    }

    public void setHasWhiteScreen(boolean whiteScreen) {
        hasWhiteScreen = whiteScreen;
    }

    /**
     * If the environment is already ready the listener fires at once on the calling thread and is
     * not kept; otherwise it waits for onServiceLoaded.
     */
    public void setOnServiceLoadedListener(OnServiceLoadedListener listener) {

        this.serviceLoadedListener = listener;
        if (isReady() && serviceLoadedListener != null) {
            serviceLoadedListener.onLoaded();
            serviceLoadedListener = null;
        }
    }

    public void setMiniAppInfo(MiniAppInfo miniAppInfo) {
        // Setting the info runs the whole startApp sequence without a callback, including the path
        // rewrite, the update event and the debug script.
        startApp(miniAppInfo, null);
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public void setOpenAnimation(String openMiniAppByNTMAni) {
        openAnimation = openMiniAppByNTMAni;
    }

    /**
     * A repeated open is ignored, but a close is always processed, even when already closed;
     * closing also clears boothAccessed.
     */
    public void setOpened(boolean active) {
        if (opened && active) {
            return;
        }
        opened = active;
        if (!opened) boothAccessed = false;
        // The container is notified on the JS worker thread; without an environment there is no
        // worker thread and no notification is sent.
        JSWorkerThread jsWorkerThread = getWorkerThread();
        if (jsWorkerThread != null) {
            jsWorkerThread.execute(() -> notifyContainerVisibility());
        }
    }

    public void setApplicationContext(Context cxt) {
        if (contextManager != null) {
            contextManager.bindApplicationContext(cxt);
        }
    }

    public void setPreloadStatus(int preloadStatus) {
        this.preloadStatus = preloadStatus;
    }

    public void setMiniAppType(int miniAppType) {
        this.miniAppType = miniAppType;
    }

    public void setStartedByCache(boolean startedByCache) {
        this.startedByCache = startedByCache;
    }

    public void setFullScreen(boolean isFullScreen) {
        if (contextManager != null) {
            contextManager.updateWindowEnv(isFullScreen);
        }
    }

    @NonNull
    public Map<String, MiniFunctionApp> getMiniFunctionApps() {
        // Lazily created as a ConcurrentHashMap, which does not accept null keys or values.
        if (miniFunctionApps == null) {
            miniFunctionApps = new ConcurrentHashMap<>();
        }
        return miniFunctionApps;
    }

    public void universalApi(String currentMiniAppId, String module, String method, String arguments, @Nullable String requestId, IApiResultCallback<String> callback) {
        if (apiChannel != null) {
            apiChannel.callAsync(currentMiniAppId, module, method, arguments, requestId, callback);
        } else {
            GZLLog.e(logTag, "apiChannel is null in universalApi()");
        }
    }

    public String callSyncApi(String currentMiniAppId, String module, String method, String arguments) {
        // Returns an empty string rather than null when there is no channel.
        return apiChannel == null ? "" : apiChannel.callSync(currentMiniAppId, module, method, arguments);
    }

    @Override
    public void callWithInterceptor(String miniAppId, String module, String method, String params, @Nullable String callbackId, IApiResultCallback<String> callback) {
        // No interceptor is applied in this class; this is the same asynchronous path as
        // universalApi.
        universalApi(miniAppId, module, method, params, callbackId, callback);
    }

    @Override
    public String callSync(String miniAppId, String module, String method, String params) {
        return callSyncApi(miniAppId, module, method, params);
    }

    public void setHideBoardTitleIcon(boolean hide) {
        hideBoardTitleIcon = hide;
    }

    public void releaseApiChannel() {
        if (this.apiChannel != null) {
            this.apiChannel.unregisterEventChannel();
        }
    }

    /**
     * Returns false and leaves config unchanged when there is no app info, when dark mode is asked
     * for without a dark config, or when no light config exists; the light config is required even
     * in dark mode.
     */
    public boolean reloadThemeConfig(boolean isDarkMode) {
        if (miniAppInfo == null) {
            GZLLog.e(logTag, "miniAppInfo is null");
            return false;
        }
        if (isDarkMode && !GZLMiniAppConfigManager.hasDarkConfig(miniAppInfo)) {
            GZLLog.e(logTag, "dark theme file is not exist");
            return false;
        }
        if (!GZLMiniAppConfigManager.hasLightConfig(miniAppInfo)) {
            GZLLog.e(logTag, "light theme file is not exist");
            return false;
        }
        // The config is rebuilt from miniAppInfo alone; the dark flag is only used for the checks
        // above.
        config = GZLMiniAppConfigManager.getConfig(miniAppInfo);
        return true;
    }

    /**
     * The previous environment is not destroyed here; the new one is attached to this MiniApp and
     * the attach result goes to callBack.
     */
    public void replaceJSEnvironment(IServiceJSEnvironment jsEnv, IGZLResultCallback<Boolean> callBack) {
        this.jsEnv = jsEnv;
        attachApp(this, callBack);
    }

    public void setFrameworkInfo(MiniAppFrameworkInfo frameworkInfo) {
        this.frameworkInfo = frameworkInfo;
    }

    public void startTrack() {
        // Only the first call records anything; later calls return at once.
        if (trackStarted) {
            return;
        }
        trackStarted = true;
        TrackUtil.trackStartTotalTime(this);
        // Pre-change data is added only for launches whose routeName is "miniApp", keyed by
        // uniqueCode when the launch bundle has one and by miniAppId otherwise.
        if ("miniApp".equals(getLaunchBundle().getString("routeName"))) {
            if (getLaunchBundle().containsKey("uniqueCode")) {
                GZLDebugUtil.addPreChangeData(getLaunchBundle().getString("uniqueCode"), getMiniProgramName());
            } else {
                GZLDebugUtil.addPreChangeData(miniAppId, getMiniProgramName());
            }
        }
        StartStepTrack.INSTANCE.trackFirstScreenRender(this);
        TrackUtil.trackFirstRenderTime(this);

        TrackUtil.trackMiniAppDetails(this);
    }

    @Override
    public void runScript(String invokeMethod, IJSProvider jsProvider, IGZLResultCallback2<String> callBack) {
        if (this.jsEnv != null) {
            this.jsEnv.runScript(invokeMethod, jsProvider, callBack);
        }
    }

    public @Nullable String getUniqueCode() {
        if (getLaunchBundle() == null) {
            return null;
        }
        // Returns null when the launch bundle has no uniqueCode.
        return getLaunchBundle().getString("uniqueCode", null);
    }

    public Bundle getLaunchBundle() {
        // A fresh empty Bundle is returned when there is no context manager, so values written
        // into it then are not kept.
        return this.contextManager != null ? contextManager.getPanelBundle() : new Bundle();
    }

    public String getExtraId() {
        return extraId;
    }


    public MiniAppFrameworkInfo getFrameworkInfo() {
        return frameworkInfo;
    }

    public JSONObject getLangContent() {
        return langContent;
    }

    public IServiceJSEnvironment getJSEnvironment() {
        return jsEnv;
    }

    public Long getGroupId() {
        return groupId;
    }

    /**
     * Returns the MiniFunctionApp for the key, or the one whose app id equals it
     *
     * @param key key of the miniFunctionApp
     * @return MiniFunctionApp
     */
    public @Nullable MiniFunctionApp getMiniFunctionApp(@NonNull String key) {
        // An exact key match wins; otherwise values are scanned for an app id equal to the key,
        // and the first match in the map's iteration order is returned, or null.
        if (miniFunctionApps == null) {
            miniFunctionApps = new ConcurrentHashMap<>();
        }
        if (miniFunctionApps.containsKey(key)) {
            return miniFunctionApps.get(key);
        }
        for (Map.Entry<String, MiniFunctionApp> entry : miniFunctionApps.entrySet()) {
            if (entry.getValue().getAppId().equals(key)) {
                return entry.getValue();
            }
        }
        return null;
    }

    public int getMiniAppType() {
        return miniAppType;
    }

    public MiniAppInfo getMiniAppInfo() {
        return miniAppInfo;
    }

    public String getMiniProgramName() {
        return miniAppInfo != null ? miniAppInfo.getMiniProgramName() : "";
    }

    public void setRelationInfo(RelationInfo relationInfo) {
        this.relationInfo = relationInfo;
    }

    public Activity getActivity() {
        return contextManager != null ? contextManager.getActivity() : null;
    }

    public JSONObject getLangData() {
        // In debug mode callers get a new empty object instead of the stored language data.
        if (GZLWrapper.INSTANCE.isDebugOpen()) {
            return new JSONObject();
        }
        return langData;
    }

    public String getIcon() {
        return miniAppInfo != null ? miniAppInfo.getIcon() : null;
    }

    public String getMiniAppId() {
        return miniAppId;
    }

    @Override
    public void onServiceLoaded() {
        // Only the forward is skipped after release; pending data is still dispatched and the load
        // listener still fires.
        if (!released) {
            if (jsEnv != null) {
                jsEnv.onServiceLoaded();
            }
        }
        GZLMiniAppManager.getInstance().dispatchPendingData(this);
        // The listener is called through ThreadPoolManager.execute rather than on the calling
        // thread.
        ThreadPoolManager.execute(() -> fireServiceLoadedListener());
    }

    /**
     * Returns the half page manager of this MiniApp
     */
    public GZLHalfPageManager getHalfPageManager() {
        return halfPageManager;
    }

    public String getVersionCode() {
        return miniAppInfo != null ? miniAppInfo.getVersionCode() : null;
    }

    public int getDevType() {
        return devType;
    }

    @Override
    public void serviceInvoke(String pageId, String serviceRenderBridgeStr, Object ideaCallback) {
        if (!released) {
            if (jsEnv != null) {
                jsEnv.serviceInvoke(pageId, serviceRenderBridgeStr, ideaCallback);
            }
        }
    }

    @Override
    public void onAppBackground(@NonNull Activity activity) {}

    /**
     * Source-retention marker with no members; it leaves nothing in the compiled class.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface GZLMiniAppType {

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface GZLDevType {

    }

    public static class Type {
    }

    /**
     * Factory that createJSEnvironment calls; it must be supplied through setJSCreater first.
     */
    public interface IJSCreater {
        IServiceJSEnvironment create ();
    }

    public static class DevType {
    }

}
