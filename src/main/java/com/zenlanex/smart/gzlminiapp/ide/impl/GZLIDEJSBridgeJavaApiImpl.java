/*
 * Connects the mini app's JS layer to native code in IDE debug mode, on top of the base bridge
 * class. Native API calls requested by the IDE go to miniApp's sync or async API, and their
 * results are returned through miniApp.reportError with the IDE callback id. RN plugin calls go
 * through rnBridgeProtocol and answer via JsonRPC2. Mini app events are held in a list until
 * onServiceLoaded marks the service JS as loaded, then replayed. When the debug socket closes, an
 * exit dialog is shown on the main thread, and release cancels anything still queued there.
 */
package com.zenlanex.smart.gzlminiapp.ide.impl;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.WorkerThread;
import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2;
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSHelper;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.callback.IApiResultCallback;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppStackUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.PageAnimUtil;
import com.zenlanex.smart.gzlminiapp.ide.R;
import com.zenlanex.smart.gzlminiapp.webview.service.BaseGZLJSBridgeJavaApiImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * JSBridge小程序层接口实现
 */
@Keep
@SuppressLint("all")
public class GZLIDEJSBridgeJavaApiImpl extends BaseGZLJSBridgeJavaApiImpl<Object, Object> {

    private String TAG = "IDE GZLIDEJSBridgeJavaApiImpl";
    /**
     * Bound to the main looper so that work posted from bridge threads, such as the exit dialog,
     * runs on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds events that arrive before the service JS has loaded, in arrival order, until
     * onServiceLoaded replays them.
     */
    private final ArrayList<Map<String, ?>> sendEventList = new ArrayList<>();
    /**
     * Keeps the current exit dialog so that it can be replaced or dismissed by showExitDialog and
     * release.
     */
    private AlertDialog dialog;
    private boolean isServiceJSLoaded = false;

    public GZLIDEJSBridgeJavaApiImpl(MiniApp miniApp, JSHelper<Object, Object> jsHelper) {
        super(miniApp, jsHelper);
    }

    //关闭原生页面
    private void closeMiniAppOnConfirm(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Closes the mini app's page stack, keyed by app id and extra id, and then plays its open
        // animation type on the activity.
        MiniAppStackUtil.getInstance(miniApp.getMiniAppId(), miniApp.getExtraId()).close();
        PageAnimUtil.INSTANCE.playAnim(miniApp.getActivity(),
                miniApp.getDevType(), miniApp.getOpenAnimation());
    }

    //展示退出对话框
    private void showExitDialog() {
        // Dismisses any earlier dialog first, so that repeated socket closes leave only one exit
        // dialog showing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The dialog cannot be cancelled, so the only way out is the confirm button, which closes
        // the mini app.
        dialog = new AlertDialog.Builder(miniApp.getActivity())
                .setCancelable(false)
                .setTitle(R.string.gzl_debug_ide_debug_over)
                .setMessage(R.string.gzl_debug_ide_exited)
                .setPositiveButton(R.string.gzl_debug_make_sure, (dialog, which)
                        -> closeMiniAppOnConfirm(dialog, which)
                ).create();
        dialog.show();
    }

    /**
     * rpc 注册原生多次回调
     *
     * @param options 含 plugin 与 methodName
     * @param func    回调
     */
    @Override
    public String addRNListener(Object options, Object func) {
        // Both the missing-bridge check and the closed-bridge check return null, so JS gets no
        // listener id in either case.
        if (rnBridgeProtocol == null) {
            GZLLog.error(TAG, "Can't found RNBridge,did you has already compile 'miniapp_rnbridge' ?, skip removeRNListener");
            return null;
        }
        if (isRNBridgeClosed()) {
            GZLLog.error(TAG, "MiniApp:ReleaseRule android_rn_close is open , skip addRNListener");
            return null;
        }
        String plugin = String.valueOf(jsHelper.fetchProperty(options, "plugin"));
        String methodName = String.valueOf(jsHelper.fetchProperty(options, "methodName"));
        return rnBridgeProtocol.buildResponse(plugin, methodName, func);
    }

    @Override
    public void alterSocketClose() {
        // Only an activity that is alive and not finishing can host the dialog; otherwise the
        // close is ignored.
        if (miniApp != null && miniApp.getActivity() != null && !miniApp.getActivity().isFinishing()) {
            mainHandler.post(this::showExitDialog);
        }
    }

    /**
     * IDEA Java桥接层规则
     *
     * @param moduleName   模块名称
     * @param method       方法名称
     * @param arguments    参数
     * @param ideaCallback IDEA消息发送桥接地址来源Native
     */
    @Override
    public void callNativeAsyncIdea(String moduleName, String method, String arguments, final String ideaCallback) {
        GZLLog.info(TAG, "callNativeAsyncIdea moduleName=" + moduleName
                + " method=" + method + " arguments=" + arguments);
        Map<String, Object> result = new HashMap<>();
        // The path is chosen by the method name: any name containing "Sync", such as
        // "getSystemInfoSync", runs inline, and every other name goes through universalApi.
        boolean isSync = method.contains("Sync");
        if (isSync) {
            try {
                String resultValue = miniApp.callSyncApi(miniApp.getMiniAppId(), moduleName, method, arguments);
                // Every outcome, success or error, is routed back to the IDE through reportError
                // with ideaCallback.
                miniApp.reportError(null, resultValue, ideaCallback);
            } catch (Exception e) {
                e.printStackTrace();
                String errorMsg = method + " call failure.\n" + "moduleName=" + moduleName + "\n" +
                        "method=" + method + "\n" + "arguments=" + arguments + "\n" + "nativeStack=" + e;
                // A thrown exception becomes a JSON object with errorCode and errorMsg, and
                // errorMsg carries the module, method, arguments and exception text.
                result.put("errorCode", "Sync api call failure");
                result.put("errorMsg", errorMsg);
                miniApp.reportError(null, JSON.toJSONString(result), ideaCallback);
            }
        } else {
            // The async call passes "0" as its extra argument, and both callbacks forward the raw
            // string to the IDE.
            miniApp.universalApi(miniApp.getMiniAppId(), moduleName, method, arguments, "0", new IApiResultCallback<String>() {
                @Override
                public void onSuccess(String value, String params) {
                    miniApp.reportError(null, value, ideaCallback);
                }

                @Override
                public void onFail(String error, String params) {
                    miniApp.reportError(null, error, ideaCallback);
                }
            });
        }
    }

    /**
     * 动态索引调用RN插件方法
     */
    @Override
    public String callRNApi(Object options, Object jsCallback, Object arguments) {
        if (rnBridgeProtocol == null) {
            GZLLog.error(TAG, "Can't found RNBridge,did you has already compile 'miniapp_rnbridge' ?, skip callRNApi");
            return null;
        }
        if (isRNBridgeClosed()) {
            GZLLog.error(TAG, "MiniApp:ReleaseRule android_rn_close is open , skip callRNApi");
            return null;
        }
        // The JS callback object stays null when none is given.
        Object callbackJs = null;
        if (jsCallback != null) {
            callbackJs = jsHelper.convertToJs(jsCallback);
        }
        //反序列化拿到moduleName
        options = jsHelper.convertToJs(options);
        String moduleName = jsHelper.fetchProperty(options, "plugin").toString();
        String methodName = jsHelper.fetchProperty(options, "methodName").toString();
        // Without an "extra" object the method returns null and never reaches the bridge.
        Object extra = jsHelper.getObjectProperty(options, "extra");
        if (extra != null) {
            extra = jsHelper.convertToJs(extra);
            String className = Objects.toString(jsHelper.fetchProperty(extra, "className"), null);
            GZLLog.debug(TAG, "moduleName = " + moduleName + " methodName = " + methodName + " className = " + className);
            // A className is required, because handleRequest takes it as the class to call.
            if (TextUtils.isEmpty(className)) {
                GZLLog.warn(TAG, "Try callRNApi fail, because className is null");
                return null;
            }
            // An effectively final copy, so that the anonymous callback below can capture it.
            Object finalCallbackJs = callbackJs;
            String result = rnBridgeProtocol.handleRequest(moduleName, methodName, className,
                    new IGZLResultCallback2<String>() {

                        @Override
                        public void onFail(String result) {
                            GZLLog.debug(TAG, "onFail result -> " + result);
                            // The fail id is read from the JS callback object. The result is
                            // parsed as a JSON array and only its first element is re-serialized,
                            // so "[{\"a\":1}]" sends {"a":1}; an empty array sends null.
                            int callback = Integer.parseInt(jsHelper.getObjectProperty(finalCallbackJs, "failCallbackId").toString());
                            Object[] results = JSON.parseArray(result).toArray();
                            if (results != null && results.length > 0) {
                                JsonRPC2.triggerCallback(callback, JSON.toJSONString(results[0]));
                            } else {
                                JsonRPC2.triggerCallback(callback, null);
                            }
                        }

                        @Override
                        public void onSuccess(String result) {
                            GZLLog.debug(TAG, "onSuccess result -> " + result);
                            // Same handling as onFail, but the callback id comes from
                            // successCallbackId.
                            int callback = Integer.parseInt(jsHelper.getObjectProperty(finalCallbackJs, "successCallbackId").toString());
                            Object[] results = JSON.parseArray(result).toArray();
                            if (results != null && results.length > 0) {
                                JsonRPC2.triggerCallback(callback, JSON.toJSONString(results[0]));
                            } else {
                                JsonRPC2.triggerCallback(callback, null);
                            }
                        }
                    }, arguments);
            GZLLog.debug(TAG, "result => " + result);
            return result;
        }
        return null;
    }

    /**
     * 向JS发送API事件
     */
    @Override
    public void callbackApiEvent(Object runtime, String eventName, String data, String taskId) {
        GZLLog.info(TAG, "callbackApiEvent eventName=" + eventName + " data=" + data + " taskId=" + taskId);
        // The event is sent as a global event over JsonRPC2 together with its task id.
        JsonRPC2.sendGlobalEvent(eventName, data, taskId, null);
    }

    @WorkerThread
    @Override
    public void callbackMiniAppEvent(Object runtime, Map<String, ?> eventInfo) {
        // Before the service JS has loaded, events are queued rather than sent, so none are lost.
        if (isServiceJSLoaded) {
            JsonRPC2.sendEventChannel(eventInfo, null);
        } else {
            sendEventList.add(eventInfo);
        }
    }

    /**
     * 热重启小程序
     */
    @Override
    public void ideHotReLaunch() {
        if (miniApp != null && miniApp.getActivity() != null && !miniApp.getActivity().isFinishing()) {
            // The restarting flag is set before the restart, and routeName "addIDEMiniApp" is
            // stored in the launch bundle that the restart uses.
            setRestarting(true);
            miniApp.getLaunchBundle().putString("routeName", "addIDEMiniApp");
            GZLMiniAppUtil.restartMiniApp(miniApp);
        }
    }

    /**
     * IDEA消息转发
     */
    @Override
    public void invokeIDEA(String webViewId, String args, String ideaCallbackId) {
        GZLLog.info(TAG, "invokeIDEA webViewId=" + webViewId + " args=" + args + " ideaCallbackId=" + ideaCallbackId);
        miniApp.invokeIDEA(webViewId, args, ideaCallbackId);
    }

    @Override
    public void onServiceLoaded() {
        super.onServiceLoaded();
        // The flag must be set before the loop, so that each replayed event is sent through the
        // channel instead of being added again to the list being iterated.
        isServiceJSLoaded = true;
        for (Map<String, ?> eventMap : sendEventList) {
            callbackMiniAppEvent(null, eventMap);
        }
    }


    /**
     * rpc 取消原生多次回调
     *
     * @param options 含 callbackId
     */
    @Override
    public void removeRNListener(Object options) {
        if (rnBridgeProtocol == null) {
            GZLLog.error(TAG, "Can't found RNBridge,did you has already compile 'miniapp_rnbridge' ?, skip removeRNListener");
            return;
        }
        if (isRNBridgeClosed()) {
            GZLLog.error(TAG, "MiniApp:ReleaseRule android_rn_close is open , skip removeRNListener");
            return;
        }
        // The null check runs first because String.valueOf on null would yield the string "null"
        // instead of skipping.
        if (jsHelper.fetchProperty(options, "callbackId") == null) {
            GZLLog.error(TAG, "Try get callbackId from removeRNListener = " + jsHelper.toJsonString(options) + " fail, because callbackId is null");
            return;
        }
        String callbackId = String.valueOf(jsHelper.fetchProperty(options, "callbackId"));
        rnBridgeProtocol.dispatchEvent(callbackId);
    }

    @WorkerThread
    @Override
    public void release() {
        if (dialog != null) {
            dialog.dismiss();
        }
        // Dropping the reference means a later showExitDialog starts without a stale dialog.
        dialog = null;
        // A null token removes every pending post, including a queued showExitDialog, so nothing
        // runs on the UI thread after release.
        mainHandler.removeCallbacksAndMessages(null);
    }
}
