/*
 * Runs a mini app's service-side JavaScript on one engine, QuickJS or a V8 wrapper, and sends
 * almost every runtime access through jsWorkerThread. attachApp stores the app, then on the worker
 * thread it creates the runtime, registers Java APIs, loads the bridge script, the framework
 * service.js and the debug scripts, and reports the service.js result on the main thread.
 * initialize fetches app info and evaluates a constant script built from it. Timers are keyed by
 * hash in pendingTasks, so setTag can cancel them and fireTimer can reschedule intervals.
 * serviceInvoke gives each call an id, stores its JS callback with the engine and forwards the
 * call to the page.
 */
package com.zenlanex.smart.gzlminiapp.webview.service;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.zenlanex.smart.gzlminiapp.core.api.IJSProvider;
import com.zenlanex.smart.gzlminiapp.core.api.IServiceJSEnvironment;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2;
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSEngineType;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniFunctionApp;
import com.zenlanex.smart.gzlminiapp.core.bean.RegisterJavaInfo;
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil;
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager;
import com.zenlanex.smart.gzlminiapp.core.thread.JSWorkerTask;
import com.zenlanex.smart.gzlminiapp.core.track.TimeConstUtil;
import com.zenlanex.smart.gzlminiapp.core.track.TrackUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.quickjs.JSObject;
import com.zenlanex.smart.gzlminiapp.quickjs.QuickJSContext;
import com.zenlanex.smart.gzlminiapp.webview.cache.GZLJSCache;
import com.zenlanex.smart.gzlminiapp.webview.js_engine.IExecuteCallBack;
import com.zenlanex.smart.gzlminiapp.webview.js_engine.JSEngine;
import com.zenlanex.smart.gzlminiapp.webview.js_engine.quickjs.QuickJSEngine;
import com.zenlanex.smart.gzlminiapp.webview.js_engine.wrapper_v8.WrapperV8Engine;
import com.cyrifen.smart.v8.V8;
import com.cyrifen.smart.v8.V8Object;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Service 端 JS 环境，基于抽象后的 JS 引擎接口（QuickJS / V8）
 * @param <T> runtime/context type
 * @param <V> callback type
 */
public class GZLServiceEnvironment<T, V> extends BaseServiceEnvironment<T, V> {

    private final String logTag = GZLServiceEnvironment.class.getSimpleName();


    /**
     * Set once by the factory that chose the engine; every runtime operation in this class goes
     * through it.
     */
    private final JSEngine<T, V> jsEngine;


    /**
     * Maps a timer hash to the task most recently posted for it. requestData adds entries, setTag
     * removes them and releaseEngine clears them all; fireTimer repeats an interval only while its
     * hash is still present.
     */
    private final Map<String, JSWorkerTask> pendingTasks;

    // ==================== 静态工厂方法 ====================

    /** 创建 QuickJS 环境 */
    public static GZLServiceEnvironment<QuickJSContext, JSObject> createQuickJsEnvironment() {
        return new GZLServiceEnvironment<>(new QuickJSEngine());
    }

    /** 创建 V8 环境 */
    public static GZLServiceEnvironment<V8, V8Object> createV8Environment() throws NoClassDefFoundError {
        // getParentEnvironment catches the declared NoClassDefFoundError, and any other Throwable,
        // and falls back to a QuickJS environment.
        return new GZLServiceEnvironment<>(new WrapperV8Engine());
    }

    /**
     * Private, so instances come only from the two factories, which fix the T and V pair to match
     * the engine.
     */
    private GZLServiceEnvironment(JSEngine<T, V> engine) {
        this.jsEngine = engine;
        this.pendingTasks = new HashMap<>();
    }

    private void registerEngineApis(MiniApp miniApp){
        // The bridge service's own Java info is registered only for NONE, WrapperV8 and J2V8
        // engines. The app-specific info on the next line is registered for every engine type.
        if (miniApp.getEngineType() == JSEngineType.NONE || miniApp.getEngineType() == JSEngineType.WrapperV8 || miniApp.getEngineType() == JSEngineType.J2V8){
            registerJavaInfo(jsEngine.getBridgeService().getRegisterJavaInfo());
        }
        registerJavaInfo(jsEngine.registerMiniApp(miniApp));
    }

    private boolean isEngineRunning() {
        return jsEngine.isRuntimeReady();
    }

    private void dispatchApiEvent(String eventName, String eventType, String eventParams) {
        // The event is dropped without any log when the runtime is not ready, or when the bridge
        // service or bridge API is absent.
        if (isEngineRunning() && jsEngine.getBridgeService() != null) {
            BaseGZLJSBridgeJavaApiImpl<T, V> bridgeApi = jsEngine.getBridgeApi();
            if (bridgeApi != null) {
                bridgeApi.callbackApiEvent(jsEngine.getRuntime(), eventName, eventType, eventParams);
            }
        }
    }

    private void dispatchChannelMessage(String json) {
        // Same guard as dispatchApiEvent: with no ready runtime or no bridge, the channel message
        // is discarded.
        if (!isEngineRunning() || jsEngine.getBridgeService() == null) {
            return;
        }
        BaseGZLJSBridgeJavaApiImpl<T, V> bridgeApi = jsEngine.getBridgeApi();
        if (bridgeApi != null) {
            bridgeApi.callbackAppChannelMessage(jsEngine.getRuntime(), json);
        }
    }

    private void initEnvironment(MiniApp miniApp, IGZLResultCallback<Boolean> callback) {
        // The runtime must exist before APIs can be registered on it or scripts can run in it, so
        // this order is required.
        jsEngine.createRuntime();
        registerEngineApis(miniApp);
        startEngine(callback);
    }

    /**
     * Only the service.js result reaches the callback. Bridge and debug-script outcomes are only
     * logged or tracked, and a null callback is skipped on the main thread.
     */
    private void startEngine(IGZLResultCallback<Boolean> callback) {
        // loadScript posts the bridge load through jsWorkerThread.execute instead of running it
        // inline within this task.
        loadJsBridge();
        boolean isSuccess = loadFrameworkServiceJs();
        loadDebugScripts();
        jsWorkerThread.postToMainThread(() -> {
            if (callback != null){
                callback.callback(isSuccess);
            }
        });
    }

    @WorkerThread
    private boolean loadFrameworkServiceJs() {
        GZLLog.info("launch step", "start loadFrameworkServiceJs");
        // The script path is the framework directory for the app's framework info, followed by the
        // file name service.js.
        String serviceJPath = GZLFrameworkManager.getFrameworkDirectory(miniApp.getFrameworkInfo()) + File.separator + "service.js";
        TimeConstUtil.startTiming("loadFrameworkServiceJs " +  jsEngine.getEngineType());
        // getFrameworkPath acts as the script provider, so the engine receives the wrapped SDK
        // script. The boolean returned here becomes the launch result sent to the attach callback.
        return jsEngine.executeScript(serviceJPath, this::getFrameworkPath, new IExecuteCallBack() {


            @Override
            public void onError(@Nullable String errInfo) {
                String error = "load service.js error:" + errInfo;
                GZLLog.error("launch step", error);
                TrackUtil.trackErrorMessage03(error);
            }

            @Override
            public void onSuccess() {
                GZLLog.info("launch step", "loadFrameworkServiceJs success");
                TimeConstUtil.stopTiming("loadFrameworkServiceJs " +  jsEngine.getEngineType());
            }
        });
    }

    private void loadJsBridge(){
        // The supplier joins the bridge script and the common constants with a newline. Its
        // getScript is called later, on the worker thread, inside runVoidProviderScript.
        loadScript(() -> GZLJSCache.getJsBridgeServiceScript() + "\n" + GZLJSCache.getConstantCommonScript(), "mini_app_js/jsBridgeService.js", new IGZLResultCallback2<String>() {

            @Override
            public void onFail(@Nullable String errorMsg) {
                String error = "loadJSBridgeV8 error:" + errorMsg;
                TrackUtil.trackErrorBb37(miniApp, error);
                GZLLog.info("launch step", error);
            }

            @Override
            public void onSuccess(@Nullable String result) {
                GZLLog.info("launch step", "loadJSBridgeV8 success");
            }
        });
    }

    private void registerJavaInfo(RegisterJavaInfo registerJavaInfo) {
        jsEngine.unregisterJavaApi(registerJavaInfo);
    }

    /**
     * pageId and msgId from sendMessage arrive here as splitHash and code.
     */
    private void invokeJsCallback(String splitHash, int code, String result) {
        jsEngine.callServiceHandler(splitHash, code, result);
    }

    private void injectDebugJs(GZLDebugUtil.DebugJsInfo debugJsInfo){
        String debugJs = debugJsInfo != null ? debugJsInfo.content : null;
        // executeDebugJs filters out null infos, so debugJsInfo.name in both log lines below is
        // reached only with a non-null info.
        if (isEngineRunning() && !TextUtils.isEmpty(debugJs)) {
            try {
                jsEngine.executeVoidScript(debugJs, "debug_plugin_js");
            } catch (Exception e) {
                String error = "v8 debug JS inject fail: " + debugJsInfo.name + ", " + e.toString();
                GZLLog.error("launch step", error);
                e.printStackTrace();
            }
        } else {
            GZLLog.error(logTag, "v8 debug JS inject fail, V8 not running or script null: " + debugJsInfo.name);
        }
    }

    private void runProviderScript(String script, IJSProvider jsProvider, final IGZLResultCallback2 callback) {
        // callback is used without a null check, so callers of runScript must supply one. On
        // success it receives the literal string "success".
        if (isEngineRunning()) {
            jsEngine.executeScript(script, jsProvider, new IExecuteCallBack() {


                @Override
                public void onError(@Nullable String errInfo) {
                    callback.onFail(errInfo);
                }

                @Override
                public void onSuccess() {
                    callback.onSuccess("success");
                }
            });
        } else {
            callback.onFail("isRunning == false");
        }
    }

    private void runVoidProviderScript(IJSProvider jsProvider, final String fileName, final IGZLResultCallback2 callback) {
        // The provider's script is fetched on the worker thread at run time. An empty script takes
        // the same failure branch as a stopped engine.
        String script = jsProvider.getScript();
        if (isEngineRunning() && !TextUtils.isEmpty(script)) {
            try {
                jsEngine.executeVoidScript(script, fileName);
                // callback is optional. Any exception from executeVoidScript is caught and
                // reported through onFail as e.toString().
                if (callback != null) {
                    callback.onSuccess(null);
                }
            } catch (Exception e) {
                GZLLog.error("launch step", "executeVoidScript jsProvider error:fileName=" + fileName + ", msg:" + e);
                e.printStackTrace();
                if (callback != null) {
                    callback.onFail(e.toString());
                }
            }
        } else {
            GZLLog.error(logTag, "jsProvider void script content is null or V8 not running.");
            if (callback != null) {
                callback.onFail("jsProvider script content is null or V8 not running.");
            }
        }
    }

    private void runVoidScript(String script,final String fileName , final IGZLResultCallback2 callback ) {
        // Callers such as setMiniAppInfo and initialize pass a null callback, so for them a
        // failure is only logged.
        if (isEngineRunning() && !TextUtils.isEmpty(script)) {
            try {
                jsEngine.executeVoidScript(script, fileName);
                if (callback != null) {
                    callback.onSuccess(null);
                }
            } catch (Exception e) {
                GZLLog.error("launch step", "executeVoidScript error:fileName=" + fileName + ", msg:" + e);
                e.printStackTrace();
                if (callback != null) {
                    callback.onFail(e.toString());
                }
            }
        } else {
            GZLLog.error(logTag, "void script content is null or V8 not running.");
            if (callback != null) {
                callback.onFail("script content is null or V8 not running.");
            }
        }
    }

    private void dispatchMiniAppEvent(final String eventName, final String eventType, final Map data) {
        if (isEngineRunning() && jsEngine.getBridgeService() != null) {
            BaseGZLJSBridgeJavaApiImpl<T, V> bridgeApi = jsEngine.getBridgeApi();
            if (bridgeApi != null) {
                // JS receives a single map with keys eventName, eventType and eventParams. A null
                // data map is sent as an empty string, so eventParams is never null.
                Map params = new HashMap<>();
                params.put("eventName", eventName);
                params.put("eventType", eventType);
                params.put("eventParams", data == null ? "" : data );
                bridgeApi.callbackMiniAppEvent(jsEngine.getRuntime(),params);
            }
        }
    }

    private void releaseEngine() {
        // The runtime is destroyed first, then timers and queued worker tasks are dropped. If
        // destroyRuntime throws, both clear steps are skipped and the exception is only printed.
        try {
            jsEngine.destroyRuntime();
            pendingTasks.clear();
            jsWorkerThread.clearTasks();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String getFrameworkPath() {
        return GZLFrameworkManager.getWrappedSdkScript(miniApp.getFrameworkInfo());
    }

    /**
     * Example: requestData("t1", 1000, true, cb) posts this method. About 1000 ms later cb
     * receives "t1", and because "t1" is still in pendingTasks a new task is posted for another
     * 1000 ms. After setTag("t1") the entry is gone, so no further run is scheduled.
     */
    private void fireTimer(IGZLResultCallback callback, String hash, boolean asInterval, int delay) {
        // With the runtime stopped, neither the callback nor a rescheduled run happens, so an
        // interval ends here.
        if (!isEngineRunning()) {
            return;
        }
        if (callback != null) {
            callback.callback(hash);
        }
        if (asInterval && pendingTasks.get(hash) != null) {
            requestData(hash, delay, true, callback);
        }
    }

    // ==================== Override 方法 ====================

    @Override
    public void sendMessage(final String pageId, final int msgId, final String args) {
        // The call goes to the worker thread only when a bridge service exists and enqueueInvoke
        // returns false. In every other case, including a true result from enqueueInvoke, only the
        // error log below is written.
        if (jsEngine.getBridgeService() != null && !enqueueInvoke(pageId, msgId, args)) {
            jsWorkerThread.execute(() -> invokeJsCallback(pageId, msgId, args));
        } else {
            GZLLog.error("launch step", "GZLServiceEnvironment.serviceHandler --- gzlJSBridgeService--- is null or waiting-"
                    + jsEngine.getBridgeService());
        }
    }

    @Override
    public void apiResultCallback(final V callback, final String args, String statusCode) {
        // A null JS callback has nothing to invoke, so the result is logged and dropped without
        // posting a task.
        if (callback == null) {
            GZLLog.error(logTag, "callback is null, in apiResultCallback.");
            return;
        }

        jsWorkerThread.execute(new JSWorkerTask() {
            @Override
            public void run() {
                jsEngine.invokeCallback(callback, args, statusCode);
            }
        });
    }

    @Override
    public T getEngine() {
        // Returned directly on the caller's thread and not through the worker; the value may be
        // whatever the engine holds before createRuntime or after destroyRuntime.
        return jsEngine.getRuntime();
    }

    @Override
    public void destroyEngine() {
        // Release runs as a worker task, the same way every other runtime access here runs.
        jsWorkerThread.execute(GZLServiceEnvironment.this::releaseEngine);
    }

    @Override
    public void evaluateScript(@NonNull final String script, String fileName, IGZLResultCallback2<String> callback) {
        jsWorkerThread.execute(() -> runVoidScript(script, fileName, callback));
    }


    @Override
    public void invokeCallback(String type, String msgId, String data) {
        // type, msgId and data map onto eventName, eventType and eventParams of the API event.
        jsWorkerThread.execute(() -> dispatchApiEvent(type, msgId, data));
    }

    @Override
    public void removeCallback(String msg) {
        // msg is forwarded unchanged as the JSON of an app channel message.
        jsWorkerThread.execute(() -> dispatchChannelMessage(msg));
    }

    @Override
    public void loadScript(IJSProvider jsProvider, final String fileName, final IGZLResultCallback2<String> callback) {
        jsWorkerThread.execute(() -> runVoidProviderScript(jsProvider, fileName, callback));
    }

    @Override
    public void executeDebugJs(GZLDebugUtil.DebugJsInfo debugJs){
        if (debugJs == null){
            return;
        }
        jsWorkerThread.execute(() -> injectDebugJs(debugJs));
    }

    @Override
    public JSEngineType getEngineType(){
        return jsEngine.getEngineType();
    }


    @Override
    protected void setMiniAppInfo(@NonNull MiniAppInfo miniAppInfo) {
        // The extra constant script for this app info is evaluated as miniAppInfo.js with no
        // callback, so failures only appear in the log.
        String constantScript = GZLJSCache.getConstantExtraScript(miniAppInfo);
        evaluateScript(constantScript, "miniAppInfo.js", null);
    }

    @Override
    public IServiceJSEnvironment<?,?> getParentEnvironment() {
        // The next engine type in the fallback chain decides which environment to build. J2V8 and
        // WrapperV8 both build a V8 environment and fall back to QuickJS on any Throwable; any
        // other type returns null. The environment is new and not yet attached.
        JSEngineType engineType = jsEngine.getEngineType().getNext();
        if (engineType == JSEngineType.J2V8) {
            try{
                return createV8Environment();
            }catch (Throwable tr){
                tr.printStackTrace();
                return createQuickJsEnvironment();
            }
        } else if (engineType == JSEngineType.WrapperV8) {
            try{
                return createV8Environment();
            }catch (Throwable tr){
                tr.printStackTrace();
                return createQuickJsEnvironment();
            }
        } else if (engineType == JSEngineType.QuickJS) {
            return createQuickJsEnvironment();
        }
        return null;
    }

    @Override
    public void setTag(String hash){
        // When the runtime is not ready, the pending entry is left untouched.
        if (!isEngineRunning()) {
            return;
        }
        if (pendingTasks.containsKey(hash)) {
            // The task is removed from the worker queue and from the map, so an interval that is
            // already running will not reschedule itself in fireTimer.
            JSWorkerTask jsWorkerTask = pendingTasks.get(hash);
            jsWorkerThread.removeTask(jsWorkerTask);
            pendingTasks.remove(hash);
        }
    }

    @Override
    public void initialize(IGZLResultCallback2<Object> initCallback) {
        try {
            // When a mini app context exists but has no Android context, the application is set as
            // its origin.
            if (miniApp.getMiniAppContext() != null && miniApp.getMiniAppContext().getContext() == null) {
                miniApp.getMiniAppContext().setOrigin(GZLMiniAppUtil.getApplication());
            }
            miniApp.requestAppInfo(new IGZLResultCallback2<String>() {


                @Override
                public void onFail(String errorMsg) {
                    if (initCallback != null) {
                        initCallback.onFail(errorMsg);
                    }
                    GZLLog.error(logTag, "=====fail getPluginConstants: " + errorMsg);
                }

                @Override
                public void onSuccess(String json) {
                    // With empty info JSON, the method logs and returns without calling
                    // initCallback at all, neither onSuccess nor onFail.
                    if (TextUtils.isEmpty(json)) {
                        GZLLog.error(logTag, "--getPluginConstants result is null--");
                        return;
                    }
                    // The script aliases window to globalThis in engines without window, makes
                    // sure gzlConstant and initialProperties exist, and then replaces
                    // initialProperties with the fetched JSON.
                    StringBuilder sdkInfo = new StringBuilder();
                    sdkInfo.append("if(typeof window == 'undefined'){\n");
                    sdkInfo.append("    window = globalThis;\n");
                    sdkInfo.append("}\n");
                    sdkInfo.append("if(window.gzlConstant == undefined) {\n");
                    sdkInfo.append("    window.gzlConstant = {};\n");
                    sdkInfo.append("}\n");

                    sdkInfo.append("if(window.gzlConstant.initialProperties == undefined){\n");
                    sdkInfo.append("    window.gzlConstant.initialProperties = {};\n");
                    sdkInfo.append("}\n");
                    sdkInfo.append("window.gzlConstant.initialProperties = ");
                    sdkInfo.append(json);
                    sdkInfo.append(";\n");

                    // For each function app with app id abc, the script appends
                    // window.gzlConstant.initialProperties.abc = {}; followed by abc.i18n set to
                    // that app's language data. The id is placed into a dotted property access
                    // through %s.
                    if (miniApp.getMiniFunctionApps() != null) {
                        for (Map.Entry<String, MiniFunctionApp> entry : miniApp.getMiniFunctionApps().entrySet()) {
                            sdkInfo.append(String.format("window.gzlConstant.initialProperties.%s = {};", entry.getValue().getAppId()));
                            sdkInfo.append(String.format("window.gzlConstant.initialProperties.%s.i18n = ", entry.getValue().getAppId()));
                            sdkInfo.append("\n");
                            sdkInfo.append(entry.getValue().getLangData());
                            sdkInfo.append("\n;\n");
                        }

                    }
                    // evaluateScript only queues the script, so onSuccess may run before
                    // constant.js has executed.
                    evaluateScript(sdkInfo.toString(), "constant.js", null);
                    if (initCallback != null) {
                        initCallback.onSuccess(json);
                    }
                }
            });
        } catch (Exception e) {
            // Exceptions thrown synchronously here are only printed, and initCallback is not told
            // about them.
            e.printStackTrace();
        }
    }

    @Override
    public void requestData(final String hash, final int interval, final boolean asInterval, final IGZLResultCallback<String> callback) {
        JSWorkerTask jsWorkerTask = () -> fireTimer(callback, hash, asInterval, interval);
        // Putting a task under an existing hash replaces the map entry, so setTag can cancel only
        // the most recent task posted for a hash.
        pendingTasks.put(hash, jsWorkerTask);
        jsWorkerThread.postTaskDelayed(jsWorkerTask, interval);
    }

    @Override
    public void attachApp(final MiniApp miniApp, IGZLResultCallback<Boolean> callback) {
        // The app is stored on the caller's thread before the worker starts, so code in this class
        // that reads miniApp sees it once attachApp has returned.
        this.miniApp = miniApp;
        jsWorkerThread.execute(() -> initEnvironment(miniApp, callback));
    }

    @Override
    protected void dispatchEvent(String eventName, String eventType, Map<String, ?> eventParams) {
        // When enqueueEvent returns true, the event is handled there and nothing is posted to the
        // worker.
        if (enqueueEvent(eventName, eventType, eventParams)){
            return;
        }
        jsWorkerThread.execute(()-> dispatchMiniAppEvent(eventName, eventType, eventParams));
    }

    @Override
    public void onCodeLoaded(int qId, final String qResult) {
        // The engine receives the worker thread so it can deliver the result there.
        jsEngine.postResult(jsWorkerThread, qId, qResult);
    }

    @Override
    public void runScript(String script, IJSProvider jsProvider, final IGZLResultCallback2<String> callback) {
        jsWorkerThread.execute(() -> runProviderScript(script, jsProvider, callback));
    }

    /**
     * Request id for serviceInvoke, kept in the range 1 to Integer.MAX_VALUE - 1.
     */
    private int invokeCounter = 0;

    @Override
    public void serviceInvoke(String pageId, String args, @Nullable V callback) {
        // Example: with the counter at MAX_VALUE - 2 the next id is MAX_VALUE - 1. On the call
        // after that, counter + 1 equals MAX_VALUE, so the counter resets to 0 and the id becomes
        // 1; it never overflows.
        if (invokeCounter + 1 == Integer.MAX_VALUE) {
            invokeCounter = 0;
        }

        invokeCounter = invokeCounter + 1;
        // The callback is stored under this id before the page is called, so the page's reply can
        // find it.
        jsEngine.storeCallback(pageId, args, callback, invokeCounter);
        miniApp.callPageMethod(pageId, invokeCounter, args);
    }
}
