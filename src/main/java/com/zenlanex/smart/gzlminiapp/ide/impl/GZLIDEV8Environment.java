/*
 * Runs a mini app's service side over an IDE link: JS calls, constants, app info, debug scripts
 * and responses go out through JsonRPC2, and results that come back are passed to pages through
 * the MiniApp. attachApp must run first, because it stores miniApp, builds jsBridgeApi and opens
 * the JSON-RPC link. initialize then fetches app info and injects it as constants, and fetchResult
 * injects the service JS. Page lifecycle calls record which pages have loaded, inject a DOM script
 * on the main thread and debounce which page the IDE inspects. destroyEngine cancels any pending
 * refresh, closes the link and releases the bridge.
 */
package com.zenlanex.smart.gzlminiapp.ide.impl;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2;
import com.zenlanex.smart.gzlminiapp.core.api.ide.SocketResponse;
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSEngineType;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck;
import com.zenlanex.smart.gzlminiapp.core.check.GZLEntranceCheckInstant;
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.ide.engine.IDEJSHelper;
import com.zenlanex.smart.gzlminiapp.ide.mqtt.IDEMessageService;
import com.zenlanex.smart.gzlminiapp.ide.view.IDEDtoolsPopView;
import com.zenlanex.smart.gzlminiapp.webview.cache.GZLJSCache;
import com.zenlanex.smart.gzlminiapp.webview.service.BaseGZLJSBridgeJavaApiImpl;
import com.zenlanex.smart.gzlminiapp.webview.service.BaseServiceEnvironment;

import java.util.HashMap;
import java.util.Map;

public class GZLIDEV8Environment extends BaseServiceEnvironment<Object, Object> {

    /**
     * Created in attachApp. The dispatch methods null-check it, but destroyEngine uses it
     * directly, so attachApp must have run before teardown.
     */
    public BaseGZLJSBridgeJavaApiImpl jsBridgeApi;
    /**
     * Updated by setCurrentPage when a page resumes or is shown again.
     */
    private String currentPageId; // 当前活动页面ID
    /**
     * Holds the last scheduled inspected-page update, so a newer call or destroyEngine can cancel
     * it.
     */
    private Runnable pendingPageRunnable;
    /**
     * Bound to the main looper, so the debounced update runs on the UI thread and can be removed
     * by its Runnable.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    // 跟踪已加载的页面
    private final Map<String, Boolean> loadedPages = new HashMap<>();

    /**
     * 注入DOM脚本到指定页面
     */
    private void injectDomScript(String pageId) {
        // The asset is read again on every injection; it is not cached.
        String script = GZLFileUtils.readAssetToString(GZLMiniAppUtil.getApplication(), "miniapp_ide_dom.js");
        try {
            // Exceptions from looking up the page or its WebView are caught and only printed, so
            // injection is best-effort.
            miniApp.findPage(pageId).getWebView().evaluateJavascript(script, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 连接JSON-RPC
     */
    private void connectJsonRpc(IGZLResultCallback<Boolean> callback) {
        // The webview id is injected before the common constants. The callback reports only
        // whether the constants injection succeeded.
        JsonRPC2.injectWebviewId();
        JsonRPC2.injectInitConstants(GZLJSCache.getConstantCommonScript(), new IGZLResultCallback2<Object>() {
            @Override
            public void onFail(Object error) {
                callback.callback(false);
            }

            @Override
            public void onSuccess(Object result) {
                callback.callback(true);
            }
        });

    }

    /**
     * 设置当前活动页面并延迟刷新
     */
    private void setCurrentPage(String pageId) {
        this.currentPageId = pageId;
        schedulePageRefresh(pageId);
    }

    @Override
    public void sendMessage(final String pageId, final int callbackId, String args) {
        // When enqueueInvoke returns true, the call is held back and nothing is sent here.
        if (enqueueInvoke(pageId, callbackId, args)) {
            return;
        }
        JsonRPC2.invoke(args, callbackId, new IGZLResultCallback2<Object>() {
            @Override
            public void onSuccess(Object result) {
                try {
                    // The response id is parsed back into the int callback id, so an id of "7"
                    // routes the result to callback 7 of pageId. A non-numeric id or a result that
                    // is not a SocketResponse is caught and logged.
                    miniApp.sendEventToPage(pageId, Integer.parseInt(((SocketResponse) result).getId()), ((SocketResponse) result).getResult());
                } catch (Exception e) {
                    GZLLog.error("IDE GZLIDEV8Environment", "sendInvokeMessage onFail,result=" + e);
                }
            }

            @Override
            public void onFail(Object result) {
                GZLLog.error("IDE GZLIDEV8Environment", "sendInvokeMessage onFail,result=" + result);
            }
        });
    }

    @Override
    public void destroyEngine() {
        // Cancels a pending inspected-page update so it cannot fire after teardown.
        mainHandler.removeCallbacks(pendingPageRunnable);
        // The close message and the message-service reset are skipped while the bridge reports
        // that it is restarting.
        if (!jsBridgeApi.isRestarting()) {
            jsBridgeApi.setRestarting(false);
            JsonRPC2.sendCloseConnect(0, null);
            IDEMessageService.getInstance().reset();
        }
        // Release errors are only printed, so the entrance-check chain and the pop view teardown
        // below still run.
        try {
            jsBridgeApi.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        BaseEntranceCheck entranceCheck = GZLEntranceCheckInstant.INSTANCE.getCheck();
        if(entranceCheck != null){
            // Lets the current entrance check continue its chain once the engine is gone.
            entranceCheck.notifyChain();
        }

        //destroy dtools pop window
        IDEDtoolsPopView.Companion.getInstance().destroy();
    }

    @Override
    public void setGlobalData(String key, String value) {
        // Only the value is sent as a DOM change; the key is ignored.
        JsonRPC2.sendDomChange(value);
    }


    @Override
    public void onCodeLoaded(int serviceCodeHash, String time) {
        // A JS-side "undefined" time becomes null, so the IDE gets the hash as a decimal string
        // with no time.
        if ("undefined".equals(time)) {
            JsonRPC2.sendResponse(serviceCodeHash + "", null);
        } else {
            JsonRPC2.sendResponse(serviceCodeHash + "", time);
        }
    }

    @Override
    protected void setMiniAppInfo(@NonNull MiniAppInfo miniAppInfo) {
        // Only the extra constants script built from the info is sent, and no completion callback
        // is passed.
        JsonRPC2.injectMiniAppInfo(GZLJSCache.getConstantExtraScript(miniAppInfo), null);
    }

    @Override
    public void onAppResume(String pageId) {
        super.onAppResume(pageId);
        GZLLog.info("IDE GZLIDEV8Environment", "onViewLoaded pageId=" + pageId);
        // 页面加载完成后再注入DOM脚本
        loadedPages.put(pageId, true);
        // Posted to the main thread because WebView evaluateJavascript must run there.
        injectDomScriptAsync(pageId);
        setCurrentPage(pageId);
    }

    @Override
    public void executeDebugJs(GZLDebugUtil.DebugJsInfo debugJsInfo) {
        if (debugJsInfo == null) {
            return;
        }
        // Only the content is sent. A null info is ignored.
        JsonRPC2.injectDebugInfo(debugJsInfo.content, null);
    }

    @Override
    public void initialize(IGZLResultCallback2<Object> loadGameJsContextCallback) {
        try {
            // Sets the application as the mini app context's origin when it has no context yet.
            if (miniApp.getMiniAppContext() != null && miniApp.getMiniAppContext().getContext() == null) {
                miniApp.getMiniAppContext().setOrigin(GZLMiniAppUtil.getApplication());
            }
            miniApp.requestAppInfo(new IGZLResultCallback2<String>() {
                @Override
                public void onSuccess(String result) {
                    // A null or empty app info fails the load callback with that value and injects
                    // nothing.
                    if (TextUtils.isEmpty(result)) {
                        GZLLog.error("IDE GZLIDEV8Environment", "--getPluginConstants result is null--");
                        if (loadGameJsContextCallback != null) {
                            loadGameJsContextCallback.onFail(result);
                        }
                        return;
                    }
                    // Builds a script that maps window to globalThis when window is absent, keeps
                    // any existing gzlConstant and sets its initialProperties to the raw result.
                    // Because the result is pasted in as a JS literal, it must be valid JS, such
                    // as a JSON object.
                    String constantApp = "if(typeof window == 'undefined'){\n" +
                            "    window = globalThis;\n" +
                            "}\n" +
                            "if(window.gzlConstant == undefined) {\n" +
                            "    window.gzlConstant = {};\n" +
                            "}\n" +
                            "window.gzlConstant.initialProperties = " + result + ";\n";
                    // The load callback is completed by this constants injection.
                    JsonRPC2.injectConstants(constantApp, loadGameJsContextCallback);
                }

                @Override
                public void onFail(String state) {
                    GZLLog.error("IDE GZLIDEV8Environment", "=====fail getPluginConstants: " + state);
                    if (loadGameJsContextCallback != null) {
                        loadGameJsContextCallback.onFail(state);
                    }
                }
            });
        } catch (Exception e) {
            // A synchronous failure while requesting app info fails the callback with the
            // exception itself.
            GZLLog.error("IDE GZLIDEV8Environment", "=====fail getPluginConstants: " + e);
            if (loadGameJsContextCallback != null) {
                loadGameJsContextCallback.onFail(e);
            }
        }
    }

    @Override
    public JSEngineType getEngineType() {
        return JSEngineType.IDE;
    }

    @Override
    public void attachApp(final MiniApp miniApp, IGZLResultCallback<Boolean> extraCallback) {
        this.miniApp = miniApp;
        try {
            // The bridge is built before connecting. If building it throws, the exception is
            // printed and both the connect step and extraCallback are skipped.
            jsBridgeApi = new GZLIDEJSBridgeJavaApiImpl(miniApp, new IDEJSHelper());
            connectJsonRpc(extraCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void fetchResult(final IGZLResultCallback2<String> defaultResultCallback) {
        JsonRPC2.injectAppServiceJs(new IGZLResultCallback2<Object>() {
            @Override
            public void onSuccess(Object result) {
                // Success carries no payload; only completion matters to the caller.
                defaultResultCallback.onSuccess(null);
            }

            @Override
            public void onFail(Object error) {
                defaultResultCallback.onFail(error.toString());
            }
        });
    }

    @Override
    public void onWarning(String pageId) {
        GZLLog.info("IDE GZLIDEV8Environment", "onPageOnShow pageId=" + pageId);
        // 页面显示时切换到该页面
        if (loadedPages.containsKey(pageId)) {
            setCurrentPage(pageId);
        }
    }

    @Override
    public void dispatchEvent(String eventName, String ideEventName, Map<String, ?> postData) {
        // Events accepted by enqueueEvent are held back instead of being sent.
        if (enqueueEvent(eventName, ideEventName, postData)) {
            return;
        }
        if (jsBridgeApi != null) {
            // Wraps the event as eventName, eventType (the IDE name) and eventParams before
            // handing it to the bridge. Without a bridge the event is dropped.
            Map<String, Object> eventData = new HashMap<>();
            eventData.put("eventName", eventName);
            eventData.put("eventType", ideEventName);
            eventData.put("eventParams", postData);
            jsBridgeApi.callbackMiniAppEvent(null, eventData);
        }
    }

    public String getCurrentPageId() {
        return currentPageId;
    }

    @Override
    public void reportError(com.zenlanex.smart.gzlminiapp.core.api.ide.Error error, String errorCode, String errorMsg) {
        JsonRPC2.sendError(error, errorCode, errorMsg);
    }

    @Override
    public void invokeCallback(String webviewId, String method, String value) {
        if (jsBridgeApi != null) {
            jsBridgeApi.callbackApiEvent(null, webviewId, method, value);
        }
    }

    @Override
    public void removeCallback(String value) {
        if (jsBridgeApi != null) {
            // The value goes out through the bridge as an app channel message.
            jsBridgeApi.callbackAppChannelMessage(null, value);
        }
    }

    public void forwardPageArgs(String pageId, String value) {
        // The forwarded value is used as the page title.
        miniApp.setPageTitle(pageId, value);
    }

    public void injectDomScriptAsync(String pageId) {
        // Posted through a new main-looper handler rather than mainHandler, so destroyEngine does
        // not remove it.
        new Handler(Looper.getMainLooper()).post(() -> injectDomScript(pageId));
    }

    public void schedulePageRefresh(String pageId) {
        // Debounce: each call cancels the previous pending update. With calls at 0 ms and 150 ms,
        // only the second page is sent, at 350 ms.
        if (pendingPageRunnable != null) {
            mainHandler.removeCallbacks(pendingPageRunnable);
        }
        pendingPageRunnable = () -> JsonRPC2.setInspectedPage(pageId, null);
        mainHandler.postDelayed(pendingPageRunnable, 200L); // 防抖延迟
    }

    @Override
    public void invokeIDEA(String webViewId, String args, String ideaCallbackId) {
        try {
            // ideaCallbackId must be a decimal int. A non-numeric id is logged and the call is
            // dropped.
            miniApp.callPageMethod(webViewId, Integer.parseInt(ideaCallbackId), args);
        } catch (NumberFormatException e) {
            GZLLog.error("IDE GZLIDEV8Environment", "sendInvokeMessage onFail,result=" + e);
            e.printStackTrace();
        }
    }

    @Override
    public void onServiceLoaded() {
        // Debug scripts load before the base class finishes its service-loaded handling.
        loadDebugScripts();
        super.onServiceLoaded();
    }
}
