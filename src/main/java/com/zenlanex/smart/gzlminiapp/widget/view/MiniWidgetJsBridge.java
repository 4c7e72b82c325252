/*
 * Joins the widget WebView's JavaScript to native code in both directions. JavaScript calls the
 * @JavascriptInterface methods: widgetInvoke hands lifecycle and event messages to a
 * MiniWidgetInvokeDelegate on the main thread, callNativeAsync and callNativeSync run APIs through
 * the api channel of the deploy found by mini app id and widget path, and onError logs, tracks and
 * reports script errors. Native code answers by running window.widgetBridge functions in the same
 * view, matched to the request by callbackId or taskId. Activity and permission results are passed
 * on to every deploy's api channel, and attachJsBridge and detachJsBridge bind or release one
 * deploy's channel.
 */
package com.zenlanex.smart.gzlminiapp.widget.view;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.callback.IApiResultCallback;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.core.track.TrackUtil;
import com.zenlanex.smart.gzlminiapp.widget.api.IMiniWidgetJsBridge;
import com.zenlanex.smart.gzlminiapp.widget.api.IWidgetActivityEventLifeCycle;
import com.zenlanex.smart.gzlminiapp.widget.error.GodzillaMiniWidgetError;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidget;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidgetDeploy;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;

import java.util.HashMap;
import java.util.Map;

public class MiniWidgetJsBridge implements IMiniWidgetJsBridge, IWidgetActivityEventLifeCycle {
    private final GodzillaMiniWidget miniWidget;
    private final MiniWidgetWebView widgetView;
    private final MiniWidgetInvokeDelegate invokeDelegate;
    /**
     * Log tag shared by the error and invoke logs.
     */
    private final String tag = MiniWidgetJsBridge.class.getSimpleName();

    public MiniWidgetJsBridge(GodzillaMiniWidget miniWidget, MiniWidgetWebView widgetView) {
        this.miniWidget = miniWidget;
        this.widgetView = widgetView;
        this.invokeDelegate = new MiniWidgetInvokeDelegate(miniWidget);
    }

    /**
     * 分发js层调用
     *
     * @param invokeMethod js层调用方式
     * @param miniAppId miniAppId
     * @param widgetPath widgetPath
     * @param eventName eventName
     * @param params 参数
     */
    private void dispatchInvoke(String invokeMethod, String miniAppId, String widgetPath,
                                String eventName, String params) {
        // Only lifecycle and event are routed; any other invoke method is dropped.
        switch (invokeMethod) {
            case "lifecycle":
                invokeDelegate.handleLifecycle(miniAppId, widgetPath, eventName, params);
                break;
            case "event":
                invokeDelegate.dispatchEvent(miniAppId, widgetPath, eventName, params);
                break;
            default:
                break;
        }
    }

    /**
     * api成功
     *
     * @param miniAppId miniAppId
     * @param widgetPath widgetPath
     * @param params js方法参数
     * @param callbackId 回调id
     */
    private void applySuccess(String miniAppId, String widgetPath, String params, int callbackId) {
        // Runs window.widgetBridge.applySuccessCallback with the request's callbackId.
        callJs(miniAppId, widgetPath, "applySuccessCallback", params, callbackId);
    }

    /**
     * api失败
     *
     * @param miniAppId miniAppId
     * @param widgetPath widgetPath
     * @param params js方法参数
     * @param callbackId 回调id
     */
    private void applyFailure(String miniAppId, String widgetPath, String params, int callbackId) {
        // Runs window.widgetBridge.applyFailCallback with the request's callbackId.
        callJs(miniAppId, widgetPath, "applyFailCallback", params, callbackId);
    }

    /**
     * 调用js方法
     *
     * @param miniAppId miniAppId
     * @param widgetPath widgetPath
     * @param methodName 方法名称
     * @param params 方法参数
     * @param callbackId 回调id
     */
    private void callJs(String miniAppId, String widgetPath, String methodName, String params, int callbackId) {
        // Once the view is gone or destroyed, late results are dropped without reaching
        // JavaScript.
        if (widgetView == null || widgetView.isDestroyed()) {
            return;
        }
        JSONObject jsObject = new JSONObject();
        jsObject.put("appId", miniAppId);
        jsObject.put("widgetPath", widgetPath);
        jsObject.put("callbackId", callbackId);
        // params is stored as a string, so JavaScript gets args as JSON text inside a string, not
        // as a parsed object.
        jsObject.put("args", params);
        // Example: appId a, path w, callbackId 3 builds
        // javascript:window.widgetBridge.applySuccessCallback({...}) whose object holds appId a,
        // widgetPath w, callbackId 3 and args.
        StringBuilder script = new StringBuilder("javascript:")
                .append("window.widgetBridge.")
                .append(methodName).append("(")
                .append(jsObject.toJSONString())
                .append(")");
        // API results can arrive on any thread, and WebView calls must be made on the main thread,
        // so evaluation is posted there.
        ThreadPoolManager.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The JavaScript return value is not needed, so no result callback is given.
                widgetView.evaluateJavascript(script.toString(), null);
            }
        });

    }

    /**
     * Entry point for asynchronous calls from JavaScript; the answer comes later through callJs,
     * keyed by callbackId.
     */
    @JavascriptInterface
    public void callNativeAsync(final String miniAppId, final String widgetPath, String module, String method,
                                final String arguments, final int callbackId) {
        GodzillaMiniWidgetDeploy deploy = miniWidget.findDeployByPath(miniAppId, widgetPath);
        // A missing deploy is reported to JavaScript as an INTERNAL_ERROR failure under the same
        // callbackId.
        if (deploy == null) {
            applyFailure(miniAppId, widgetPath, JSON.toJSONString(TUNIResultUtil.syncError(TUNIPluginError.INTERNAL_ERROR,
                    "GodzillaMiniWidgetDeploy is null.")), callbackId);
            return;
        }
        // Both outcomes of the channel call are routed back to the same widget path and
        // callbackId.
        deploy.getApiChannel().callWithInterceptor(miniAppId, module, method, arguments, "0", new IApiResultCallback<String>() {
            @Override
            public void onSuccess(String data, String microAppId) {
                applySuccess(miniAppId, widgetPath, data, callbackId);
            }

            @Override
            public void onFail(String data, String microAppId) {
                applyFailure(miniAppId, widgetPath, data, callbackId);
            }
        });
    }

    /**
     * Returns the result string directly to the JavaScript caller, or an INTERNAL_ERROR result
     * when no deploy matches.
     */
    @JavascriptInterface
    public String callNativeSync(String miniAppId, String widgetPath, String moduleName, String event, String arguments) {
        GodzillaMiniWidgetDeploy deploy = miniWidget.findDeployByPath(miniAppId, widgetPath);
        if (deploy == null) {
            return JSON.toJSONString(TUNIResultUtil.syncError(TUNIPluginError.INTERNAL_ERROR,
                    "GodzillaMiniWidgetDeploy is null."));
        }
        return deploy.getApiChannel().callSync(miniAppId, moduleName, event, arguments);
    }

    @Override
    public void callJs(String miniAppId, String widgetPath, String eventName, String params, String taskId) {
        if (widgetView == null || widgetView.isDestroyed()) {
            return;
        }
        JSONObject argsObject = new JSONObject();
        argsObject.put("eventName", eventName);
        argsObject.put("args", params);
        argsObject.put("taskId", taskId);
        argsObject.put("appId", miniAppId);
        argsObject.put("widgetPath", widgetPath);
        String script = argsObject.toJSONString();
        widgetView.loadUrl("javascript:window.widgetBridge.applyEventCallback(" + script + ")");
    }

    /**
     * Each deploy's api channel gets the activity result, not only the one that made the request.
     */
    public void dispatchActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        if (miniWidget == null) {
            return;
        }
        for (GodzillaMiniWidgetDeploy deploy : miniWidget.getDeploys()) {
            deploy.getApiChannel().onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * Every deploy's api channel gets the permission result, as with activity results.
     */
    public void dispatchPermissionResult(int requestCode, @NonNull String[] permissions,
                                         @NonNull int[] grantResults) {
        if (miniWidget == null) {
            return;
        }
        for (GodzillaMiniWidgetDeploy deploy : miniWidget.getDeploys()) {
            deploy.getApiChannel().onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void sendEventChannel(String name, String type, @Nullable JSONObject eventObject) {
        if (widgetView == null || widgetView.isDestroyed()) {
            return;
        }
        // Example: name n, type t and no object build
        // javascript:window.widgetBridge.eventChannel('n','t',{}).
        StringBuilder script = new StringBuilder("javascript:")
                .append("window.widgetBridge.eventChannel(")
                .append("'").append(name).append("'")
                .append(",")
                .append("'").append(type).append("'")
                .append(",")
                .append(eventObject != null ? eventObject.toJSONString() : "{}")
                .append(")");
        widgetView.loadUrl(script.toString());
    }

    /**
     * Binds the given bridge to the deploy's api channel so the channel can reach JavaScript; a
     * null deploy is ignored.
     */
    void attachJsBridge(GodzillaMiniWidgetDeploy deploy, IMiniWidgetJsBridge jsBridge) {
        if (deploy == null) {
            return;
        }
        deploy.getApiChannel().bindJsBridge(jsBridge);

    }

    /**
     * Releases the deploy's api channel; a null deploy is ignored.
     */
    void detachJsBridge(GodzillaMiniWidgetDeploy deploy) {
        if (deploy == null) {
            return;
        }
        deploy.getApiChannel().release();
    }

    /**
     * 上报js错误
     *
     * @param miniAppId    miniAppId
     * @param pagePath     pagePath
     * @param message      message
     * @param source       source
     * @param lineNo       lineNo
     * @param colNo        colNo
     * @param errorObj     errorObj
     */
    private void reportJsError(String miniAppId, String pagePath, String message, String source, long lineNo, long colNo, String errorObj) {
        // Source, line, column and error object go in the data map, and the message is passed on
        // its own as an ERROR_JS widget error.
        Map<String, Object> data = new HashMap<>();
        data.put("source", source);
        data.put("lineNo", lineNo);
        data.put("colNo", colNo);
        data.put("error", errorObj);
        miniWidget.reportError(miniAppId, pagePath, GodzillaMiniWidgetError.WidgetErrorType.ERROR_JS, message, data);
    }

    @JavascriptInterface
    public boolean onError(String miniAppId, String pagePath, String message, String source, long lineNo, long colNo, String errorObj) {
        GZLLog.error(tag, "ERROR-> " + "message" + message + "\nsource: " + source + "\nlineNo: " + lineNo + "\ncolNo: " + colNo + "\nerrorObj: " + errorObj);
        TrackUtil.trackScriptError(miniWidget.getAppInfo(miniAppId), message, source, lineNo, colNo, errorObj);
        reportJsError(miniAppId, pagePath, message, source, lineNo, colNo, errorObj);
        return false;
    }

    @JavascriptInterface
    public void widgetInvoke(String miniAppId, String widgetPath, String invokeMethod, String eventName,
                             String params) {
        GZLLog.info(tag, "--widgetInvoke--miniAppId: " + miniAppId + ", widgetPath: " +
                widgetPath + ", name: " + invokeMethod + ", type: " + eventName
                + ", params: " + params);
        // The delegate's handlers change views such as the main view height, so dispatch is posted
        // to the main thread instead of running on the JavaScript calling thread.
        ThreadPoolManager.runOnMainThread(() ->
                dispatchInvoke(invokeMethod, miniAppId, widgetPath, eventName, params));
    }

}
