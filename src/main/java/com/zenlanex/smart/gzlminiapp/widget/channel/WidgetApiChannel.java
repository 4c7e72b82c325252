/*
 * Routes a widget's API calls into TUNIApiManager and routes bus events back to script. The
 * constructor builds one GZLUniMiniWidgetContext with the app's sandbox directories, plus one
 * GZLMainInterceptor. Every async or sync call passes through that interceptor first and reaches
 * TUNIApiManager only when the interceptor answers NEXT. Results are encoded by the interceptor's
 * result chain. bindJsBridge subscribes to the context's event bus channel and release removes
 * that subscription, so release follows bindJsBridge when the widget goes away.
 */
package com.zenlanex.smart.gzlminiapp.widget.channel;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.zenlanex.smart.gzlminiapp.core.api.IApiChannel;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.callback.IApiResultCallback;
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil;
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugAppNetworkEvent;
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugAppNetworkModel;
import com.zenlanex.smart.gzlminiapp.core.interceptor.BaseInterceptor;
import com.zenlanex.smart.gzlminiapp.core.interceptor.GZLMainInterceptor;
import com.zenlanex.smart.gzlminiapp.core.interceptor.InterceptorInfo;
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.widget.api.IMiniWidgetJsBridge;
import com.zenlanex.smart.gzlminiapp.widget.api.IWidgetActivityEventLifeCycle;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidgetDeploy;
import com.calverex.android.eventbus.ThingLiveBus;
import com.calverex.android.universal.apimanager.TUNIApiManager;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIChannelType;
import com.calverex.android.universal.base.TUNIEvent;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIExtraEnv;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;

public class WidgetApiChannel implements IApiChannel, IWidgetActivityEventLifeCycle {

    private final GodzillaMiniWidgetDeploy deploy;

    /**
     * Created once in the constructor and shared by every call, forwarded result and bus channel
     * name.
     */
    private GZLUniMiniWidgetContext uniContext;

    /**
     * Set by bindJsBridge; until then it is null and release removes nothing.
     */
    private String channelName;

    /**
     * Sees each call before TUNIApiManager does and encodes the results on the success and sync
     * paths.
     */
    private GZLMainInterceptor interceptor;

    public WidgetApiChannel(GodzillaMiniWidgetDeploy deploy, Bundle extra) {
        this.deploy = deploy;
        initContext(extra);
    }

    /**
     * A null callback silently drops the reply; replySuccess behaves the same way.
     */
    private void replyFail(String result, String callbackId, IApiResultCallback<String> callback) {
        if (callback != null) {
            callback.onFail(result, callbackId);
        }
    }

    private void initContext(Bundle extra) {
        uniContext = new GZLUniMiniWidgetContext(deploy.getContext(),deploy,TUNIChannelType.MiniAppWeb);
        // A null extra becomes an empty Bundle, so the context always receives one.
        if (extra == null) {
            extra = new Bundle();
        }
        uniContext.putExtraBundle(extra);
        MiniAppInfo appInfo = deploy.getAppInfo();

        interceptor = new GZLMainInterceptor(appInfo, true);
        // Without app info, the app id falls back to an empty string, and the sandbox directories
        // below are requested for that id.
        String appId = appInfo != null ? appInfo.getMiniProgramId() : "";
        uniContext.setAppId(appId);
        String appTempDirPath = GZLSandboxMiniApp.getInstance().getAppTempDirPath(appId);
        String appDataDirPath = GZLSandboxMiniApp.getInstance().getAppDataDirPath(appId);
        String appCacheDirPath = GZLSandboxMiniApp.getInstance().getAppCacheDirPath(appId);
        TUNIExtraEnv env = new TUNIExtraEnv();
        env.setEnvId(appId);

        env.setTempDir(appTempDirPath);
        env.setUserDataDir(appDataDirPath);
        env.setCacheDir(appCacheDirPath);
        uniContext.setExtraEnv(env);
    }

    /**
     * Reports a request and its raw result to the IDE debug bus, only for apps with debugging
     * checked and only for two actions; e.g. module "TUNINetworkManager" with method "request"
     * forms "TUNINetworkManager.request" and is sent.
     */
    private void sendIdeNetworkEvent(String moduleName, String method, String appId, String requestStr, String resultStr) {
        //只在调试模式下通知
        if (!GZLDebugUtil.INSTANCE.isChecked(appId)) {
            return;
        }
        String action = moduleName + "." + method;
        if ("TUNIAPIRequestManager.apiRequestByAtop".equals(action) || "TUNINetworkManager.request".equals(action)) {
            IDEDebugAppNetworkModel ideDebugAppNetworkModel = new IDEDebugAppNetworkModel(requestStr, resultStr);
            GZLLog.i("WidgetApiChannel", "sendWidgetIDENetworkInfo request = " + requestStr + "\nresult = " + resultStr);
            ThingLiveBus.of(IDEDebugAppNetworkEvent.class).getIdeDebugAppNetworkData().send(ideDebugAppNetworkModel);
        }
    }

    private void replySuccess(String result, String callbackId, IApiResultCallback<String> callback) {
        if (callback != null) {
            callback.onSuccess(result, callbackId);
        }
    }

    /**
     * Forwards activity results to TUNIApiManager under this channel's context; ignored when the
     * context is missing.
     */
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (uniContext == null) {
            return;
        }
        TUNIApiManager.onActivityResult(uniContext, requestCode, resultCode, data);
    }

    /**
     * Forwards permission results the same way, under the same null guard.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (uniContext == null) {
            return;
        }
        TUNIApiManager.onRequestPermissionsResult(uniContext, requestCode, permissions, grantResults);
    }

    /**
     * Each call adds a forever observer on the context's bus channel. The observer is tied to no
     * lifecycle, so only release removes it.
     */
    @SuppressLint("all")
    public void bindJsBridge(IMiniWidgetJsBridge iTUNIMiniAppJsBridge) {

        this.channelName = TUNIEventBus.channelName(uniContext);

        // observeForever has to be called on the main thread, hence the hop.
        ThreadPoolManager.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                ThingLiveBus.with(channelName, TUNIEvent.class).observeForever( tuniEvent -> {
                    // Null event data reaches script as an empty string and other data as its JSON
                    // text; a null event is dropped.
                    String dataString = "";
                    if (tuniEvent != null) {
                        if (tuniEvent.data != null) {
                            dataString = JSON.toJSONString(tuniEvent.data);
                        }
                        GZLLog.i("ApiChannel", "event changed: " + dataString);
                        if (iTUNIMiniAppJsBridge != null) {
                            // The bus task id becomes callJs's eventId, alongside the deploy's
                            // mini app id and widget path.
                            iTUNIMiniAppJsBridge.callJs(uniContext.getDeployVersion(), uniContext.getDeployId(),
                                    tuniEvent.eventName, dataString, tuniEvent.taskId);
                        }
                    }

                });
            }
        });
    }

    /**
     * Replies through callback with the given callbackId. Success results pass through
     * encodeResultChain; failures go out as the raw string.
     */
    @Override
    public final void callWithInterceptor(final String miniAppId, final String module, final String method, final String params, @Nullable final String callbackId, final IApiResultCallback<String> callback) {
        if (uniContext == null) {
            GZLLog.e("ApiChannel-Call", "---pluginUniContext is null---");
            replyFail("fail", callbackId, callback);
            return;
        }

        // Interceptors work on this object. The API call below reads module, method and params
        // from it rather than from the arguments.
        InterceptorInfo interceptorInfo = new InterceptorInfo(uniContext, miniAppId, module, method, params);

        // Any answer other than NEXT ends here. The caller is then replied to only through the
        // callback handed to interceptAndNext.
        if (interceptor.interceptAndNext(interceptorInfo, new IGZLResultCallback2<String>() {

            @Override
            public void onSuccess(String result) {
                interceptorInfo.result = result;
                String encodedResult = interceptor.encodeResultChain(interceptorInfo);
                replySuccess(encodedResult, callbackId, callback);
                GZLLog.i("ApiChannel-Call", "--Interceptor. success--module: " + interceptorInfo.module + ", method: " + interceptorInfo.method + ", params: " + interceptorInfo.params + ", result: " + encodedResult);
            }

            @Override
            public void onFail(String result) {
                replyFail(result, callbackId, callback);
                GZLLog.e("ApiChannel-Call", "--Interceptor. fail--module: " + interceptorInfo.module + ", method: " + interceptorInfo.method + ", params: " + interceptorInfo.params + ", result: " + result);
            }
        }) != BaseInterceptor.DealAction.NEXT) {
            GZLLog.i("ApiChannel-Call", "--Is interceptor, not to TTT--");
            return;
        }
        TUNIApiManager.call(interceptorInfo.uniContext, interceptorInfo.module, interceptorInfo.method, interceptorInfo.params,
                new ITUNIChannelCallback() {
                    @Override
                    public void invoke(String result) {
                        // The IDE report uses the original module and method arguments but the
                        // params as held in interceptorInfo.
                        sendIdeNetworkEvent(module, method, miniAppId, interceptorInfo.params, result);
                        interceptorInfo.result = result;
                        String encodedResult = interceptor.encodeResultChain(interceptorInfo);
                        replySuccess(encodedResult, callbackId, callback);
                    }
                }, new ITUNIChannelCallback() {
                    @Override
                    public void invoke(String result) {
                        sendIdeNetworkEvent(module, method, miniAppId, interceptorInfo.params, result);
                        replyFail(result, callbackId, callback);
                    }
                });
    }

    /**
     * Blocking variant that returns the encoded result string; unlike the async path, it sends no
     * IDE network report.
     */
    @Override
    public final String callSync(final String miniAppId, final String module, final String method, final String params) {
        if (uniContext == null) {
            GZLLog.e("ApiChannel-Call", "---pluginUniContext is null--Sync--");
            // Without a context, the caller gets a JSON sync error built from INTERNAL_ERROR.
            return JSON.toJSONString(TUNIResultUtil.syncError(TUNIPluginError.INTERNAL_ERROR));
        }
        InterceptorInfo interceptorInfo = new InterceptorInfo(uniContext, miniAppId, module, method, params);
        // No callback is given here, so when a step intercepts, whatever it left in
        // interceptorInfo.result is encoded and returned.
        if (interceptor.interceptAndNext(interceptorInfo, null) != BaseInterceptor.DealAction.NEXT) {
            GZLLog.i("ApiChannel-Call", "--Interceptor. Sync--module: " + interceptorInfo.module + ", method: " + interceptorInfo.method + ", params: " + interceptorInfo.params + ", result: " + interceptorInfo.result);
            return interceptor.encodeResultChain(interceptorInfo);
        }
        interceptorInfo.result = TUNIApiManager.callSync(interceptorInfo.uniContext, interceptorInfo.module, interceptorInfo.method, interceptorInfo.params);
        GZLLog.i("ApiChannel-Call", "--Sync--module: " + interceptorInfo.module + ", method: " + interceptorInfo.method + ", params: " + interceptorInfo.params + ", result: " + interceptorInfo.result);
        return interceptor.encodeResultChain(interceptorInfo);
    }

    @Override
    public void release() {
        // Removes the bus channel named in bindJsBridge, which also drops the forever observer
        // registered there.
        if (!TextUtils.isEmpty(channelName)) {
            ThingLiveBus.remove(channelName);
        }
    }

}
