/*
 * Connects a mini-app's JavaScript engine to native code, converting JS function handles through
 * jsHelper so native code can call back into the engine later. Async native calls first go to
 * miniApp.queueNativeCall and otherwise to miniApp.universalApi, with results delivered through
 * miniApp.apiResultCallback; sync calls return their string directly. Timers are scheduled through
 * miniApp.requestData and tracked in two maps keyed by a prefix plus a counter, and release()
 * frees every stored handle. RN calls go to an optional RNBridgeProtocol found through
 * MicroServiceManager and are skipped when it is absent or disabled by the release rule or config.
 */
package com.zenlanex.smart.gzlminiapp.webview.service;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.zenlanex.smart.gzlminiapp.core.api.IServiceJSBase;
import com.zenlanex.smart.gzlminiapp.core.api.bridge.AbsRNBridgeService;
import com.zenlanex.smart.gzlminiapp.core.api.bridge.RNBridgeProtocol;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2;
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSHelper;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.callback.IApiResultCallback;
import com.zenlanex.smart.gzlminiapp.core.tangram.GZLMiniAppReleaseRule;
import com.zenlanex.smart.gzlminiapp.core.track.TrackUtil;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.api.service.MicroServiceManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 原生Java API实现
 */
@Keep
public class BaseGZLJSBridgeJavaApiImpl<T, V> implements IServiceJSBase<V> {

    private final String TAG = BaseGZLJSBridgeJavaApiImpl.class.getSimpleName();

    /**
     * Key prefixes for the timer maps: timeout id 3 is stored under "timeout3" and interval id 3
     * under "interval3", and the same string is what requestData hands back when the timer fires.
     */
    private final String KEY_TIMEOUT = "timeout";
    private final String KEY_INTERVAL = "interval";

    protected final MiniApp miniApp;

    /**
     * May be null when the constructor receives null; in that case no RN bridge protocol is built.
     */
    protected JSHelper<T, V> jsHelper;

    /**
     * Pending timeouts by key; an entry leaves the map when its timeout fires, when it is cleared,
     * or on release.
     */
    private final Map<String, V> mapTimeoutCallbacks;
    /**
     * Intervals by key; firing does not remove an entry, so it stays until clearInterval or
     * release.
     */
    private final Map<String, V> mapIntervalCallback;
    /**
     * Single stored handles, each replaced by its own setter and called by the matching callback
     * method.
     */
    private V miniAppEventCallback = null;
    private V apiEventCallback = null;
    private V appChannelCallback = null;

    /**
     * Counters start at 0 and are incremented before use, so the first id handed out is 1.
     */
    private int iTimeoutIndex = 0;
    private int iIntervalIndex = 0;
    private boolean isRestarting;
    /**
     * Null when jsHelper was null, when no service is registered for AbsRNBridgeService, or when
     * the found service is not an AbsRNBridgeService; each RN method checks it before use.
     */
    @Nullable
    protected final RNBridgeProtocol<V> rnBridgeProtocol;
    /**
     * Read once at construction, so this instance keeps the rule's value from that moment.
     */
    private final boolean closeRNBridge;

    public BaseGZLJSBridgeJavaApiImpl(MiniApp miniApp, @Nullable JSHelper<T, V> jsHelper) {
        MicroService microService;
        this.miniApp = miniApp;
        this.jsHelper = jsHelper;
        mapTimeoutCallbacks = new HashMap<>();
        mapIntervalCallback = new HashMap<>();
        isRestarting = false;
        if (jsHelper != null) {
            microService = MicroServiceManager.getInstance().findServiceByInterface(AbsRNBridgeService.class.getName());
        } else {
            microService = null;
        }
        // instanceof is false for a null service, so a failed lookup falls through to null without
        // a separate check.
        this.rnBridgeProtocol = microService instanceof AbsRNBridgeService ? ((AbsRNBridgeService)microService).createBridgeProtocol(miniApp,jsHelper) : null;
        // ReleaseRule 是否开启了 RN 关闭操作
        this.closeRNBridge = GZLMiniAppReleaseRule.isRnClosed();
    }

    @Override
    public void invokeIDEA(String webViewId, String args, String ideaCallbackId) {

    }

    /**
     * Forwards the raw callback to the mini-app; does nothing when there is no mini-app.
     */
    @Override
    public void serviceInvoke(String webViewId, String args, V callback) {
        if(miniApp!=null) {
            miniApp.serviceInvoke(webViewId, args, callback);
        }
    }

    /**
     * Has no body here; like invokeIDEA, alterSocketClose and ideHotReLaunch, it is a public hook
     * a subclass can override.
     */
    public void callNativeAsyncIdea(String moduleName, String method, String data, String ideCallbackId) {

    }

    @WorkerThread
    public void callNativeAsync(String moduleName, String method, String data, final V callback) {
        // Converted once so the queued path and the direct path both use the same handle.
        V convertedCallback = jsHelper.convertToJs(callback);
        final boolean interRedirectTo = miniApp.queueNativeCall(
                moduleName, method, data, convertedCallback);
        // When queueNativeCall returns true, the method only logs and returns, and universalApi is
        // not called.
        if (interRedirectTo) {
            GZLLog.debug(TAG, "GZLJSBridgeJavaApiImpl..=callNativeAsync==interRedirectTo=true" +
                    ",moduleName=" + moduleName + ",method=" + method + ",arguments=" + data);
            return;
        }
        // Both outcomes end in apiResultCallback on the converted handle, tagged "fail" or
        // "success" together with the result string.
        miniApp.universalApi(miniApp.getMiniAppId(), moduleName, method, data, "0", new IApiResultCallback<String>() {
            @Override
            public void onFail(String result, String callbackId) {
                miniApp.apiResultCallback(convertedCallback, "fail", result);
            }

            @Override
            public void onSuccess(String result, String callbackId) {
                miniApp.apiResultCallback(convertedCallback, "success", result);
            }
        });
    }

    @WorkerThread
    public String callNativeSync(final String moduleName, final String method, final String data) {
        // Blocks on the mini-app's sync API and returns its string as-is.
        return miniApp.callSyncApi(miniApp.getMiniAppId(), moduleName, method, data);
    }

    @WorkerThread
    public void postMessage(String to, String data) {
        GZLLog.debug(TAG, "====postMessage type: " + to + ", data: " + data);
        // Only "parent" and "child" are handled; any other target does nothing, and a missing
        // parent drops the data without buffering.
        if (TextUtils.equals(to, "parent")) {
            MiniApp targetMiniApp = GZLMiniAppManager.getInstance().getParentMiniApp(miniApp);
            if (targetMiniApp != null) {
                targetMiniApp.removeCallback(data);
            }
        } else if (TextUtils.equals(to, "child")) {
            MiniApp targetMiniApp = GZLMiniAppManager.getInstance().getChildMiniApp(miniApp);
            // A child that is absent or not ready gets the data buffered under this app's id and
            // extra id instead of delivered.
            if (targetMiniApp == null || !targetMiniApp.isReady()) {
                GZLMiniAppManager.getInstance().addPendingData(miniApp.getMiniAppId(), miniApp.getExtraId(), data);
                return;
            }
            targetMiniApp.removeCallback(data);
        }
    }

    @WorkerThread
    public void onMessage(V callback) {
        GZLLog.debug(TAG, "====register channel callback onMessage: " + callback);
        // The stored handle is what callbackAppChannelMessage calls later.
        this.appChannelCallback = jsHelper.convertToJs(callback);
    }

    @WorkerThread
    public int setTimeout(V callback, final int delayMillis, final Object ...params) {
        // 0 is returned only here, because ids handed out below range from 1 to Integer.MAX_VALUE
        // - 1.
        if (miniApp == null) {
            return 0;
        }
        // Wraparound: with the index at Integer.MAX_VALUE - 1, the sum equals MAX_VALUE, the index
        // resets to 0, and the next id is 1.
        if ((iTimeoutIndex + 1) == Integer.MAX_VALUE) {
            iTimeoutIndex = 0;
        }
        iTimeoutIndex = iTimeoutIndex + 1;
        final String callbackId = KEY_TIMEOUT + iTimeoutIndex;
        // A handle can already sit under this key only after the counter has wrapped; it is
        // released before being overwritten.
        V originalCallback = mapTimeoutCallbacks.get(callbackId);
        jsHelper.releaseObject(originalCallback);
        V convertedCallback = jsHelper.convertToJs(callback);
        mapTimeoutCallbacks.put(callbackId, convertedCallback);
        // false marks a one-shot timer, as opposed to true in setInterval; the callback receives
        // the key it was scheduled with.
        miniApp.requestData(callbackId, delayMillis,false, new IGZLResultCallback<String>() {
            @Override
            public void callback(String callbackId) {
                // Looked up at fire time, so a timeout cleared before firing finds no handle and
                // calls nothing.
                V currentCallback = mapTimeoutCallbacks.get(callbackId);
                if (currentCallback != null) {
                    jsHelper.callFunction((T) miniApp.getEngine(), currentCallback,
                            params);
                }
                // Removed whether or not a handle was found, so the key is free for later reuse.
                mapTimeoutCallbacks.remove(callbackId);
            }
        });
        // JS keeps this number and passes it back to clearTimeout, which rebuilds the same key.
        return iTimeoutIndex;
    }

    @WorkerThread
    public void clearTimeout(int timer) {
        // clearTimeout(5) works on "timeout5"; an id with no entry leaves the map unchanged.
        String sTimer = KEY_TIMEOUT + timer;
        miniApp.setTag(sTimer);
        V callback = mapTimeoutCallbacks.get(sTimer);
        jsHelper.releaseObject(callback);
        mapTimeoutCallbacks.remove(sTimer);
    }

    @WorkerThread
    public int setInterval(V callback, final int delayMillis, final Object ...params) {
        if (miniApp == null) {
            return 0;
        }
        if ((iIntervalIndex + 1) == Integer.MAX_VALUE) {
            iIntervalIndex = 0;
        }
        iIntervalIndex = iIntervalIndex + 1;
        final String callbackId = KEY_INTERVAL + iIntervalIndex;
        V originalCallback = mapIntervalCallback.get(callbackId);
        jsHelper.releaseObject(originalCallback);
        V convertedCallback = jsHelper.convertToJs(callback);
        mapIntervalCallback.put(callbackId, convertedCallback);
        // true marks a repeating timer; each firing goes through invokeIntervalCallback, which
        // leaves the entry in place.
        miniApp.requestData(callbackId, delayMillis, true, new IGZLResultCallback<String>() {
            @Override
            public void callback(String intervalCallbackId) {
                invokeIntervalCallback(params, intervalCallbackId);
            }
        });
        return iIntervalIndex;
    }

    /**
     * Calls the interval's handle with the params captured in setInterval; after clearInterval or
     * release the lookup finds nothing and no call is made.
     */
    private void invokeIntervalCallback(Object[] params, String callbackId) {
        V currentCallback = mapIntervalCallback.get(callbackId);
        if (currentCallback != null) {
            jsHelper.callFunction((T) miniApp.getEngine(), currentCallback, params);
        }
    }

    @WorkerThread
    public void clearInterval(int interval) {
        // Builds the same key setInterval returned the number for, e.g. 2 becomes "interval2".
        String sInterval = KEY_INTERVAL + interval;
        miniApp.setTag(sInterval);
        V callback = mapIntervalCallback.get(sInterval);
        jsHelper.releaseObject(callback);
        mapIntervalCallback.remove(sInterval);
    }

    /**
     * 设置小程序生命周期事件回调通道
     * @param callback 回调函数对象
     */
    @WorkerThread
    public void setEventChannel(final V callback) {
        // 销毁上一次存储的函数
        jsHelper.releaseObject(miniAppEventCallback);
        miniAppEventCallback = jsHelper.convertToJs(callback);
    }

    /**
     * The map is serialized with fastjson into one JSON string argument, so a map of type to show
     * arrives as {"type":"show"}.
     */
    @WorkerThread
    public void callbackMiniAppEvent(T runtime, Map<String, ?> messages) {
        jsHelper.callFunction(runtime, miniAppEventCallback,
                JSON.toJSONString(messages));
    }

    @WorkerThread
    public void release() {
        GZLLog.debug(TAG, "" + "GZLJSBridgeJavaApiImpl..=release==");

        // Each single handle is nulled after release, so a second release passes null instead of
        // the old handle.
        jsHelper.releaseObject(miniAppEventCallback);
        miniAppEventCallback = null;
        jsHelper.releaseObject(apiEventCallback);
        apiEventCallback = null;
        jsHelper.releaseObject(appChannelCallback);
        appChannelCallback = null;

        // After both maps are cleared, a timer that still fires finds no entry and calls nothing.
        for (Map.Entry<String, V> entry : mapIntervalCallback.entrySet()) {
            jsHelper.releaseObject(entry.getValue());
        }
        mapIntervalCallback.clear();

        for (Map.Entry<String, V> entry : mapTimeoutCallbacks.entrySet()) {
            jsHelper.releaseObject(entry.getValue());
        }
        mapTimeoutCallbacks.clear();
    }

    public void alterSocketClose() {

    }

    public void ideHotReLaunch() {

    }

    @WorkerThread
    public String addRNListener(V jsOptions, V jsCallback) {
        // Both guards return null, which JS receives instead of a listener id.
        if (rnBridgeProtocol == null) {
            GZLLog.error(TAG, "Can't found RNBridge,did you has already compile 'miniapp_rnbridge' ?, skip callRNApi");
            return null;
        }
        if (isRNBridgeClosed()) {
            GZLLog.error(TAG, "MiniApp:ReleaseRule android_rn_close is open , skip addRNListener");
            return null;
        }

        // String.valueOf turns a missing property into the text "null" instead of throwing.
        String plugin = String.valueOf(jsHelper.fetchProperty(jsOptions, "plugin"));
        String methodName = String.valueOf(jsHelper.fetchProperty(jsOptions, "methodName"));
        GZLLog.debug(TAG, "addRNListener : options = " + jsHelper.toJsonString(jsOptions));
        // The id returned here is what JS must later pass as callbackId to removeRNListener.
        String callbackId = rnBridgeProtocol.buildResponse(plugin,methodName,jsCallback);
        return callbackId;
    }

    @WorkerThread
    public void removeRNListener(V jsOptions) {
        if (rnBridgeProtocol == null) {
            GZLLog.error(TAG, "Can't found RNBridge,did you has already compile 'miniapp_rnbridge' ?, skip callRNApi");
            return;
        }
        if (isRNBridgeClosed()){
            GZLLog.error(TAG, "MiniApp:ReleaseRule android_rn_close is open , skip removeRNListener");
            return;
        }

        Object callbackObj = jsHelper.fetchProperty(jsOptions, "callbackId");
        // callbackId is required; without it the call is logged and dropped.
        if (callbackObj == null) {
            GZLLog.error(TAG, "Try get callbackId from removeRNListener = " +
                    jsHelper.toJsonString(jsOptions) + " fail, because callbackId is null");
            return;
        }
        String plugin = String.valueOf(jsHelper.fetchProperty(jsOptions, "plugin"));
        String callbackId = String.valueOf(callbackObj);
        String methodName = String.valueOf(jsHelper.fetchProperty(jsOptions, "methodName"));
        GZLLog.debug(TAG, "removeRNListener : options = " + jsHelper.toJsonString(jsOptions));
        // The listener is addressed by callbackId alone.
        rnBridgeProtocol.dispatchEvent(callbackId);
    }

    @WorkerThread
    public void serviceHandlerMethodCallback(String pageId, int callbackId, Object data) {
        // Forwards a page callback by page id and numeric callback id to the mini-app.
        miniApp.sendEventToPage(pageId, callbackId, data);
    }

    /**
     * Only read and written through this pair; nothing else in the class changes it.
     */
    public boolean isRestarting() {
        return isRestarting;
    }

    public void setRestarting(boolean restarting) {
        isRestarting = restarting;
    }

    @WorkerThread
    @Override
    public void onServiceLoaded() {
        GZLLog.info("launch step","Bridge onServiceLoaded");
        // Logged before the null check, so the launch step appears even without a mini-app.
        if(miniApp!=null) {
            miniApp.onServiceLoaded();
        }
    }

    @WorkerThread
    @Nullable
    public String callRNApi(final V options, final V jsCallback, V jsArguments) {
        if (rnBridgeProtocol == null) {
            GZLLog.error(TAG, "Can't found RNBridge,did you has already compile 'miniapp_rnbridge' ?, skip callRNApi");
            return null;
        }
        if (isRNBridgeClosed()){
            GZLLog.error(TAG, "MiniApp:ReleaseRule android_rn_close is open , skip callRNApi");
            return null;
        }

        // Without a JS callback the promise stays null, and results from the bridge are only
        // logged.
        final V promise = jsCallback != null ? jsHelper.convertToJs(jsCallback) : null;
        final V jsOptions = jsHelper.convertToJs(options);
        final String plugin = jsHelper.fetchProperty(jsOptions, "plugin").toString();
        final String methodName = jsHelper.fetchProperty(jsOptions, "methodName").toString();
        // Every call that passes the guards is tracked here, including calls that later return
        // null for lack of extra or className.
        TrackUtil.trackModuleCall(miniApp, plugin, methodName);
        final V extra = jsHelper.getObjectProperty(jsOptions, "extra");
        // Without an "extra" object, or with an empty className inside it, nothing is sent to the
        // bridge and null is returned.
        if (extra != null) {
            V jsExtra = jsHelper.convertToJs(extra);
            Object classNameObj = jsHelper.fetchProperty(jsExtra, "className");
            String className = classNameObj == null ? null : classNameObj.toString();
            GZLLog.debug(TAG, "moduleName = " + plugin + " methodName = " + methodName + " className = " + className);
            if (!TextUtils.isEmpty(className)) {
                // handleRequest returns a synchronous result that goes straight back to JS, while
                // the async outcome arrives through this callback, tracked with
                // trackModuleCallF1dd on fail and trackModuleCallB01f on success.
                String result = rnBridgeProtocol.handleRequest(plugin,methodName,className,new IGZLResultCallback2<String>() {
                    @Override
                    public void onFail(String result) {
                        GZLLog.debug(TAG, "onFail result -> " + result);
                        TrackUtil.trackModuleCallF1dd(miniApp, plugin, methodName);
                        if (promise != null) {
                            miniApp.apiResultCallback(promise, "fail", result);
                        }else {
                            GZLLog.debug(TAG, methodName + " don't return promise, ");
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        GZLLog.debug(TAG, "onSuccess result -> " + result);
                        TrackUtil.trackModuleCallB01f(miniApp, plugin, methodName);
                        if (promise != null) {
                            miniApp.apiResultCallback(promise, "success", result);
                        }else {
                            GZLLog.debug(TAG, methodName + " don't return promise");
                        }
                    }
                },jsArguments);
                GZLLog.debug(TAG, "result => " + result);
                return result;
            }else {
                GZLLog.warn(TAG, "Try callRNApi fail, because className is null");
            }
        }
        return null;
    }

    public void reportError(String errorType, String message, String stack) {
        if (miniApp == null) {
            return;
        }
        GZLLog.error("reportError", errorType + "  message=" + message);
        // Falls back to an empty string when the mini-app has no framework info.
        String jsVersion = miniApp.getFrameworkInfo() != null ? miniApp.getFrameworkInfo().getJssdkVersion() : "";
        GZLWrapper.INSTANCE.reportEventDetail(miniApp.getMiniAppId(), miniApp.getVersionCode(), jsVersion, errorType, message, stack);
    }

    /**
     * 设置小程序全局事件回调通道
     *
     * @param callback 回调函数对象
     */
    public void setGlobalGZLEventHandler(V callback) {
        // 销毁上一次存储的函数
        jsHelper.releaseObject(apiEventCallback);
        // The channel on the mini-app is reset only after the new handle is stored.
        apiEventCallback = jsHelper.convertToJs(callback);
        miniApp.resetApiChannel();
    }

    public void callbackApiEvent(T javaScriptCoreRuntime, String eventName, String data, String taskId) {
        // Arguments reach the JS handler in the order eventName, data, taskId.
        jsHelper.callFunction(javaScriptCoreRuntime, apiEventCallback, eventName, data, taskId);
    }

    public void callbackAppChannelMessage(T javaScriptCoreRuntime, String data) {
        GZLLog.debug(TAG, "===callbackAppChannelMessage==data: " + data);
        jsHelper.callFunction(javaScriptCoreRuntime, appChannelCallback, data);
    }

    protected boolean isRNBridgeClosed(){
        // Closed when the release rule closes RN or the mini-app config does not enable the RN
        // API; callers check this after confirming the protocol exists.
        return closeRNBridge || !miniApp.getConfig().isEnableRNAPI();
    }

    @WorkerThread
    public void serviceInvokeNative(String webviewId, String actionName, String data) {
        if(miniApp==null)
            return;
        // data must be a JSON object; getBooleanValue yields false when "status" is missing, so {}
        // turns the interception off, and unknown action names are ignored.
        switch (actionName){
            case "setBackInterceptState":
                // Back interception sets the page's flag, e.g. {"status":true} calls
                // setPageVisible(webviewId, true).
                boolean status = JSON.parseObject(data).getBooleanValue("status");
                miniApp.setPageVisible(webviewId,status);
                break;
            case "setCloseInterceptState":
                // Close interception applies to the whole mini-app, so no webview id is passed.
                boolean interceptClose = JSON.parseObject(data).getBooleanValue("status");
                miniApp.setBoardEnabled(interceptClose);
                break;
            default:
        }
    }
}
