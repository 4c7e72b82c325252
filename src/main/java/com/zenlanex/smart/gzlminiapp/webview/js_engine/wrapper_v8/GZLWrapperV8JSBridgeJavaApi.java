/*
 * Binds the generic JavaScript bridge base class to the V8 runtime by fixing its type parameters
 * to V8 and V8Object. Every method forwards its arguments unchanged to the matching superclass
 * method and returns its result, so all bridge behaviour lives in BaseGZLJSBridgeJavaApiImpl. The
 * overrides add only the method declarations on this class and the WorkerThread annotations on the
 * timer, async-call, event-channel, service-loaded and release methods.
 */
package com.zenlanex.smart.gzlminiapp.webview.js_engine.wrapper_v8;

import androidx.annotation.Keep;
import androidx.annotation.WorkerThread;

import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSHelper;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.webview.service.BaseGZLJSBridgeJavaApiImpl;
import com.cyrifen.smart.v8.V8;
import com.cyrifen.smart.v8.V8Object;

import java.util.Map;

/**
 * Keep stops code shrinking from removing or renaming this class and its members, so they stay
 * reachable by their declared names.
 */
@Keep
public class GZLWrapperV8JSBridgeJavaApi extends BaseGZLJSBridgeJavaApiImpl<V8, V8Object> {

    private final String TAG = GZLWrapperV8JSBridgeJavaApi.class.getSimpleName();

    /**
     * The JSHelper must be typed for V8 and V8Object; the base class stores both values.
     */
    public GZLWrapperV8JSBridgeJavaApi(MiniApp miniApp, JSHelper<V8, V8Object> jsHelper) {
        super(miniApp, jsHelper);
    }

    @Override
    public String addRNListener(V8Object options, V8Object func) {
        return super.addRNListener(options, func);
    }

    /**
     * WorkerThread is a lint contract only: callers must stay off the main thread, and nothing
     * checks this at run time.
     */
    @Override
    @WorkerThread
    public void callNativeAsync(String moduleName, String method, String arguments, V8Object callback) {
        super.callNativeAsync(moduleName, method, arguments, callback);
    }

    @Override
    public String callNativeSync(String moduleName, String method, String arguments) {
        return super.callNativeSync(moduleName, method, arguments);
    }

    @Override
    public String callRNApi(V8Object options, V8Object callback, V8Object arguments) {
        return super.callRNApi(options, callback, arguments);
    }

    /**
     * The V8 runtime is passed in by the caller rather than held here, so events go to whichever
     * runtime the caller supplies.
     */
    @Override
    public void callbackApiEvent(V8 runtime, String eventName, String data, String taskId) {
        super.callbackApiEvent(runtime, eventName, data, taskId);
    }

    @Override
    public void callbackAppChannelMessage(V8 runtime, String data) {
        super.callbackAppChannelMessage(runtime, data);
    }

    @Override
    @WorkerThread
    public void callbackMiniAppEvent(V8 runtime, Map<String, ?> eventParams) {
        super.callbackMiniAppEvent(runtime, eventParams);
    }

    @Override
    @WorkerThread
    public void clearInterval(int intervalId) {
        super.clearInterval(intervalId);
    }

    @Override
    @WorkerThread
    public void clearTimeout(int timeoutId) {
        super.clearTimeout(timeoutId);
    }

    @Override
    public void onMessage(V8Object callback) {
        super.onMessage(callback);
    }

    @Override
    @WorkerThread
    public void onServiceLoaded() {
        super.onServiceLoaded();
    }

    @Override
    public void postMessage(String type, String data) {
        super.postMessage(type, data);
    }

    @Override
    public void removeRNListener(V8Object options) {
        super.removeRNListener(options);
    }

    /**
     * Marked for worker threads like the timer methods; forwarded directly to the base class.
     */
    @Override
    @WorkerThread
    public void release() {
        super.release();
    }

    @Override
    public void reportError(String errorType, String message, String stack) {
        super.reportError(errorType, message, stack);
    }

    @Override
    public void serviceHandlerMethodCallback(String pageId, int callbackId, Object args) {
        super.serviceHandlerMethodCallback(pageId, callbackId, args);
    }

    @Override
    public void serviceInvokeNative(String webviewId, String action, String data) {
        super.serviceInvokeNative(webviewId, action, data);
    }

    @Override
    public void serviceInvoke(String webViewId, String args, V8Object callback) {
        super.serviceInvoke(webViewId, args, callback);
    }

    @Override
    @WorkerThread
    public void setEventChannel(final V8Object callback) {
        super.setEventChannel(callback);
    }

    @Override
    public void setGlobalGZLEventHandler(V8Object callback) {
        super.setGlobalGZLEventHandler(callback);
    }

    /**
     * The varargs params reach the superclass as one Object array, and the interval id it returns
     * is passed back to the caller unchanged.
     */
    @Override
    @WorkerThread
    public int setInterval(V8Object callback, int delay, Object... params) {
        return super.setInterval(callback, delay, params);
    }

    @Override
    @WorkerThread
    public int setTimeout(V8Object callback, int delay, Object... params) {
        return super.setTimeout(callback, delay, params);
    }
}
