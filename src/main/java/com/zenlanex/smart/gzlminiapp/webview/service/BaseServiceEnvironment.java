/*
 * Turns host-side lifecycle, page and route callbacks into named events for the JS service layer,
 * and holds back calls and events until the service reports it has loaded. Each callback builds a
 * small extras map and passes it through sendLifeCycleEvent or sendRouteChangeEvent to the
 * abstract dispatchEvent, which a subclass implements. While isReady is false, enqueueInvoke and
 * enqueueEvent store work in two lists. onServiceLoaded sets the flag and then replays the stored
 * invokes first and the stored events second. startApp sets the app info before calling the
 * abstract initialize, and the worker thread created in the constructor runs the container pause
 * and resume calls.
 */
package com.zenlanex.smart.gzlminiapp.webview.service;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.zenlanex.smart.gzlminiapp.core.api.IJSProvider;
import com.zenlanex.smart.gzlminiapp.core.api.IServiceJSEnvironment;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.constants.MoreEventType;
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil;
import com.zenlanex.smart.gzlminiapp.core.thread.JSWorkerTask;
import com.zenlanex.smart.gzlminiapp.core.thread.JSWorkerThread;
import com.zenlanex.smart.gzlminiapp.webview.bean.EventMethod;
import com.zenlanex.smart.gzlminiapp.webview.bean.InvokeMethod;
import com.calverex.android.universal.apimanager.TUNIApiManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public abstract class BaseServiceEnvironment<E, T> implements IServiceJSEnvironment<E, T> {

    /**
     * One worker thread per environment, created in the constructor and returned by
     * getWorkerThread; onExtraData and onAppBackground post the container resume and pause work to
     * it.
     */
    protected final JSWorkerThread jsWorkerThread;
    /**
     * Not assigned in this class: onAppStart, onExtraData and onAppBackground return early when it
     * is null, but onVisibleChanged, onLogEvent and the posted pause and resume tasks read it
     * without a check, so it has to be set before they run.
     */
    protected MiniApp miniApp;
    /**
     * Copy-on-write lists, so the replay loops in onServiceLoaded walk a snapshot, and an add from
     * another thread during a loop does not throw ConcurrentModificationException.
     */
    private final List<InvokeMethod<String>> pendingInvokeMethods;
    private final List<EventMethod> pendingEventMethods;
    /**
     * Always the simple name of this base class, not of the subclass, and read only by the log
     * line in onServiceLoaded.
     */
    private final String tag = BaseServiceEnvironment.class.getSimpleName();
    /**
     * Starts false and only onServiceLoaded sets it; nothing here resets it, so once it is true
     * enqueueEvent and enqueueInvoke stop queuing for the life of the object.
     */
    private boolean serviceLoaded;

    public BaseServiceEnvironment() {
        super();
        pendingInvokeMethods = new CopyOnWriteArrayList<>();
        pendingEventMethods = new CopyOnWriteArrayList<>();
        jsWorkerThread = new JSWorkerThread();
        serviceLoaded = false;
    }

    /**
     * Every lifecycle event uses "lifeCycle" as the event name and the given string as its type,
     * so onAppBackground, for example, produces ("lifeCycle", "App.onHide", {appId}).
     */
    private void sendLifeCycleEvent(String event, Map<String, ?> extras) {
        dispatchEvent("lifeCycle", event, extras);
    }

    /**
     * The value goes out as the only extra, under "delta", of a routeChange event whose type is
     * navigateBack.
     */
    private void sendNavigateBackEvent(int delta) {
        Map<String, Object> extras = new HashMap<>();
        extras.put("delta", delta);
        dispatchEvent("routeChange", "navigateBack", extras);
    }

    /**
     * The type key is added only for a non-empty pageType; onRouteEnter and onRouteLeave pass
     * null, so their events carry only webviewId and url.
     */
    private void sendRouteChangeEvent(String action, String pageId, String url, String pageType) {
        Map<String, Object> extras = new HashMap<>();
        extras.put("webviewId", pageId);
        extras.put("url", url);
        if (!TextUtils.isEmpty(pageType)) {
            extras.put("type", pageType);
        }
        dispatchEvent("routeChange", action, extras);
    }

    @Override
    public void onVisibleChanged(boolean isDark) {
        Map<String, Object> extras = new HashMap<>(3);
        extras.put("appId", miniApp.getMiniAppId());
        extras.put("theme", isDark ? "dark" : "light");
        sendLifeCycleEvent("App.onThemeChange", extras);
    }

    @Override
    public void onPageNotFound(String pagePath, String pageQuery, Boolean isOriginalPage) {
        Map<String, Object> extras = new HashMap<>(3);
        extras.put("path", pagePath);
        extras.put("query", pageQuery);
        extras.put("isEntryPage", isOriginalPage);
        sendLifeCycleEvent("App.onPageNotFound", extras);
    }

    @Override
    public void onAppStart() {
        if (miniApp == null) return;
        Map<String, Object> extras = new HashMap<>(2);
        extras.put("appId", miniApp.getMiniAppId());
        sendLifeCycleEvent("App.onUnload", extras);
    }

    @Override
    public void onReachBottom(String activityId) {
        Map<String, Object> extras = new HashMap<>(2);
        extras.put("webviewId", activityId);
        GZLLog.info("launch step", "----onReachBottom----");
        sendLifeCycleEvent("Page.onReachBottom", extras);
    }

    @Override
    public void onRouteChanged(String webviewId, String url, String openType) {
        sendRouteChangeEvent("redirectTo", webviewId, url, openType);
    }

    // service 未加载完成时缓存事件，加载完成后再派发
    protected final boolean enqueueEvent(String eventName, String eventType, Map<String, ?> params) {
        // Returns true when the event was stored for onServiceLoaded to replay; false means the
        // service is ready and nothing was stored, so delivery is left to the caller.
        if (!isReady()) {
            EventMethod method = new EventMethod();
            method.eventName = eventName;
            method.eventType = eventType;
            method.eventParams = params;
            pendingEventMethods.add(method);
            return true;
        }
        return false;
    }

    // service 未加载完成时缓存调用，加载完成后再执行
    protected final boolean enqueueInvoke(final String clientId, final int handlerId, final String params) {
        // Same rule as enqueueEvent: true means the call was stored and is later replayed through
        // sendMessage with the same page id, handler id and params.
        if (!isReady()) {
            InvokeMethod<String> method = new InvokeMethod<>();
            method.pageId = clientId;
            method.callbackId = handlerId;
            method.args = params;
            pendingInvokeMethods.add(method);
            return true;
        }
        return false;
    }

    @Override
    public void onRouteStatus(int status) {
        sendNavigateBackEvent(status);
    }

    @Override
    public void onLogEvent(String eventType, String eventName, String extraData) {
        // Places eventType under key, eventName under iconPath and extraData under text in an
        // App.onEvent lifecycle event.
        Map<String, Object> extras = new HashMap<>(4);
        extras.put("appId", miniApp.getMiniAppId());
        extras.put("key", eventType);
        extras.put("iconPath", eventName);
        extras.put("text", extraData);
        sendLifeCycleEvent("App.onEvent", extras);
    }

    @Override
    public final void onExtraData(Map<String, Object> extras) {
        if (miniApp == null) return;

        // A null map is replaced with a new one, but a non-null map is written into directly, so
        // the caller's own map gains an appId entry.
        if (extras == null) {
            extras = new HashMap<>(2);
        }
        extras.put("appId", miniApp.getMiniAppId());
        sendLifeCycleEvent("App.onShow", extras);
        // The App.onShow event is dispatched on the calling thread first; the container resume
        // call is then handed to the worker thread, which is null-checked because getWorkerThread
        // can be overridden.
        JSWorkerThread jsWorkerThread = getWorkerThread();
        if (jsWorkerThread != null) {
            jsWorkerThread.execute(new JSWorkerTask() {
                @Override
                public void run() {
                    TUNIApiManager.onContainerResume(miniApp.getMiniAppContext());
                }
            });
        }
    }

    @Override
    public void onAppBackground() {
        if (miniApp == null) return;

        Map<String, Object> extras = new HashMap<>(2);
        // Mirrors onExtraData: App.onHide is dispatched with the app id, then onContainerPause is
        // handed to the worker thread.
        extras.put("appId", miniApp.getMiniAppId());
        sendLifeCycleEvent("App.onHide", extras);
        JSWorkerThread jsWorkerThread = getWorkerThread();
        if (jsWorkerThread != null) {
            jsWorkerThread.execute(new JSWorkerTask() {
                @Override
                public void run() {
                    TUNIApiManager.onContainerPause(miniApp.getMiniAppContext());
                }
            });
        }
    }

    @Override
    public JSWorkerThread getWorkerThread() {
        return jsWorkerThread;
    }

    @Override
    public void onMoreEvent(MoreEventType moreEvent) {
        // mapOf with one Pair builds a read-only single-entry map, so dispatchEvent receives
        // {type: moreEvent.getType()}; moreEvent must not be null.
        sendLifeCycleEvent("App.onMoreEvent", MapsKt.mapOf(new Pair<>("type", moreEvent.getType())));
    }

    @Override
    public void onTitleChanged(String activityId) {
        Map<String, Object> extras = new HashMap<>(2);
        extras.put("webviewId", activityId);
        GZLLog.info("launch step", "----onBackEvent----");
        sendLifeCycleEvent("Page.onBackEvent", extras);
    }

    @Override
    public void onPullDownRefresh(String webviewId) {
        Map<String, Object> extras = new HashMap<>(2);
        extras.put("webviewId", webviewId);
        GZLLog.info("launch step", "----onPullDownRefresh----");
        sendLifeCycleEvent("Page.onPullDownRefresh", extras);
    }

    protected void loadDebugScripts() {
        // Returns at once unless debug injection is switched on; a null or empty list also ends
        // it, and otherwise each entry goes to executeDebugJs in list order.
        if (!GZLDebugUtil.isDebugInjectJs()) {
            return;
        }

        List<GZLDebugUtil.DebugJsInfo> debugJsInfos = GZLDebugUtil.loadDebugJsInfos();
        if (debugJsInfos == null || debugJsInfos.isEmpty()) {
            return;
        }

        for (GZLDebugUtil.DebugJsInfo jsInfo : debugJsInfos) {
            executeDebugJs(jsInfo);
        }
    }

    @Override
    public boolean isReady() {
        return serviceLoaded;
    }

    @Override
    public void onFinish() {
        // Passes null extras, so dispatchEvent receives a null params map for App.onCloseEvent.
        sendLifeCycleEvent("App.onCloseEvent", null);
    }

    @Override
    public void onRouteEnter(String webviewId, String url) {
        // Sends a routeChange event with action reLaunch and no type extra.
        sendRouteChangeEvent("reLaunch", webviewId, url, null);
    }

    @Override
    public void onRouteLeave(String webviewId, String url) {
        // Sends a routeChange event with action switchTab and no type extra.
        sendRouteChangeEvent("switchTab", webviewId, url, null);
    }

    @Override
    public void onStatsEvent(String webviewId, String type, Map<String, Integer> size) {
        GZLLog.info("launch step", "----onOrientationChange----type: " + type + ", pageId: " + webviewId + ", size: " + size);
        // The size map is nested as one value under "size", next to webviewId and type, in a
        // Page.onOrientationChange event.
        Map<String, Object> extras = new HashMap<>(4);
        extras.put("webviewId", webviewId);
        extras.put("type", type);
        extras.put("size", size);
        sendLifeCycleEvent("Page.onOrientationChange", extras);
    }

    @Override
    public void startApp(MiniAppInfo miniAppInfo, IGZLResultCallback2<Object> callback) {
        // setMiniAppInfo runs first so the subclass holds the app info before initialize starts;
        // the callback is handed to initialize unchanged.
        setMiniAppInfo(miniAppInfo);
        initialize(callback);
    }

    @Override
    public void onRouteError(String webviewId, String url, String openType) {
        sendRouteChangeEvent("navigateTo", webviewId, url, openType);
    }

    @Override
    public void onServiceLoaded() {
        GZLLog.info("ServiceLoad-" + tag, "isServiceLoaded true");
        // The flag is set before the replay, so isReady is already true while stored work is sent,
        // and an enqueue call made during the replay returns false instead of adding to a list
        // that is about to be cleared.
        serviceLoaded = true;
        {
            List<InvokeMethod<String>> invokeList = pendingInvokeMethods;
            if (invokeList != null && !invokeList.isEmpty()) {
                // Stored invokes are replayed in arrival order through sendMessage, which has an
                // empty body in this class unless a subclass overrides it, and all of them go out
                // before any stored event.
                for (InvokeMethod<String> method : pendingInvokeMethods) {
                    sendMessage(method.pageId, method.callbackId, method.args);
                }
                pendingInvokeMethods.clear();
            }
        }
        {
            List<EventMethod> eventList = pendingEventMethods;
            if (eventList != null && !eventList.isEmpty()) {
                for (EventMethod method : pendingEventMethods) {
                    // Stored events then go to dispatchEvent in the order they were queued, with
                    // the name, type and params they were given.
                    dispatchEvent(method.eventName, method.eventType, method.eventParams);
                }
                pendingEventMethods.clear();
            }
        }
    }

    /**
     * This override and the others below with empty bodies do nothing here, and getEngine and
     * getParentEnvironment return null, so any real behaviour for them comes from a subclass.
     */
    @Override
    public void sendMessage(final String pageId, final int callbackId, final String args) {}

    @Override
    public void apiResultCallback(final T callback, String callbackMethodName, String data) {}

    @Override
    public E getEngine() {
        return null;
    }

    @Override
    public void evaluateScript(@NonNull final String script, String tagName, IGZLResultCallback2<String> callback) {}

    @Override
    public void setGlobalData(String pageId, String message) {}

    @Override
    public void loadScript(IJSProvider jsProvider, String tagName, IGZLResultCallback2<String> callback) {}

    /**
     * 执行调试的js
     */
    protected abstract void executeDebugJs(GZLDebugUtil.DebugJsInfo jsInfo);

    protected abstract void setMiniAppInfo(@NonNull MiniAppInfo miniAppInfo);

    @Override
    public void onAppResume(String pageId) {}

    @Override
    public IServiceJSEnvironment<?, ?> getParentEnvironment() {
        return null;
    }

    @Override
    public void setTag(String taskId) {}

    @Override
    public abstract void initialize(IGZLResultCallback2<Object> callback);

    @Override
    public void requestData(final String taskId, final int delay, final boolean bInterval,
            final IGZLResultCallback<String> callback) {}

    @Override
    public void fetchResult(IGZLResultCallback2<String> callback) {}

    @Override
    public void onWarning(String pageId) {}

    /**
     * Single outlet for every event built above and for replayed events; params can be null
     * (onFinish) or a read-only map (onMoreEvent).
     */
    protected abstract void dispatchEvent(String eventName, String eventType, Map<String, ?> params);

    @Override
    public void reportError(com.zenlanex.smart.gzlminiapp.core.api.ide.Error error, String data, String callbackId) {}

    @Override
    public void invokeIDEA(String webViewId, String args, String ideaCallbackId) {}

    @Override
    public void runScript(String jsPath, IJSProvider jsProvider, IGZLResultCallback2<String> callback) {}

    @Override
    public void serviceInvoke(String webViewId, String args, T callback) {}
}
