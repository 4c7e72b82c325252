package com.zenlanex.smart.gzlminiapp.webview.js_engine.quickjs;

import androidx.annotation.Keep;
import androidx.annotation.WorkerThread;

import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSHelper;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.quickjs.JSObject;
import com.zenlanex.smart.gzlminiapp.quickjs.QuickJSContext;
import com.zenlanex.smart.gzlminiapp.webview.service.BaseGZLJSBridgeJavaApiImpl;

import java.util.Map;

/**
 * The service bridge bound to the QuickJS runtime types; the base implementation does the work.
 * Each bridge method is declared here, because the QuickJS engine's call function looks a JS call
 * up among the methods this class declares.
 */
@Keep
public class GZLQJSJSBridgeJavaApi extends BaseGZLJSBridgeJavaApiImpl<QuickJSContext, JSObject> {

    public GZLQJSJSBridgeJavaApi(MiniApp miniApp, JSHelper<QuickJSContext, JSObject> jsHelper) {
        super(miniApp, jsHelper);
    }

    @Override
    public String addRNListener(JSObject options, JSObject func) {
        return super.addRNListener(options, func);
    }

    @Override
    @WorkerThread
    public void callNativeAsync(String moduleName, String method, String arguments, JSObject callback) {
        super.callNativeAsync(moduleName, method, arguments, callback);
    }

    @Override
    public String callNativeSync(String moduleName, String method, String arguments) {
        return super.callNativeSync(moduleName, method, arguments);
    }

    @Override
    public String callRNApi(JSObject options, JSObject callback, JSObject arguments) {
        return super.callRNApi(options, callback, arguments);
    }

    @Override
    public void callbackApiEvent(QuickJSContext runtime, String eventName, String data, String taskId) {
        super.callbackApiEvent(runtime, eventName, data, taskId);
    }

    @Override
    public void callbackAppChannelMessage(QuickJSContext runtime, String data) {
        super.callbackAppChannelMessage(runtime, data);
    }

    @Override
    @WorkerThread
    public void callbackMiniAppEvent(QuickJSContext runtime, Map<String, ?> eventParams) {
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
    public void onMessage(JSObject callback) {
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
    public void removeRNListener(JSObject options) {
        super.removeRNListener(options);
    }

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
    public void serviceInvoke(String webViewId, String args, JSObject callback) {
        super.serviceInvoke(webViewId, args, callback);
    }

    @Override
    @WorkerThread
    public void setEventChannel(final JSObject callback) {
        super.setEventChannel(callback);
    }

    @Override
    public void setGlobalGZLEventHandler(JSObject callback) {
        super.setGlobalGZLEventHandler(callback);
    }

    @Override
    @WorkerThread
    public int setInterval(JSObject callback, int delay, Object... params) {
        return super.setInterval(callback, delay, params);
    }

    @Override
    @WorkerThread
    public int setTimeout(JSObject callback, int delay, Object... params) {
        return super.setTimeout(callback, delay, params);
    }
}
