/*
 * Routes mini app API calls to the native API manager, passing each one through a main interceptor
 * that may stop the call or reshape its result. Synchronous calls return the encoded result
 * string. Asynchronous calls first run the interceptor dispatch and then the manager call, and
 * answer through an IApiResultCallback with the caller's callback id. A shared counter numbers
 * requests so the request and reply log lines of one call can be paired. Separately, the channel
 * observes a live-bus channel named after the mini app context on the main thread, forwards each
 * event to the mini app as a callback, and removes that channel on release.
 */
package com.zenlanex.smart.gzlminiapp.core.channel;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Size;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.core.api.IApiChannel;
import com.zenlanex.smart.gzlminiapp.core.api.InterceptorCallback;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.callback.IApiResultCallback;
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil;
import com.zenlanex.smart.gzlminiapp.core.interceptor.BaseInterceptor;
import com.zenlanex.smart.gzlminiapp.core.interceptor.GZLMainInterceptor;
import com.zenlanex.smart.gzlminiapp.core.interceptor.InterceptorInfo;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.core.track.DeviceUtil;
import com.zenlanex.smart.gzlminiapp.core.track.TrackUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.DPUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.core.view.GZLBaseActivity;
import com.calverex.android.eventbus.ThingLiveBus;
import com.calverex.android.universal.apimanager.TUNIApiManager;
import com.calverex.android.universal.base.TUNIEvent;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;

/**
 * @Description APIChannel   API通道
 */
public class ApiChannel implements IApiChannel {

    private final String TAG = ApiChannel.class.getSimpleName();

    private final MiniApp miniApp;
    /**
     * Built once per channel with false as its second argument; bindMiniApp later tells it which
     * app is attached.
     */
    private final GZLMainInterceptor mainInterceptor;
    /**
     * Set only by registerEventChannel, so before that unregisterEventChannel has nothing to
     * remove.
     */
    private String channelName;
    /**
     * Post-incremented by both call paths and used only in log tags, so the first call logs as 0.
     */
    private int requestCount = 0;

    public ApiChannel(MiniApp miniApp) {
        this.miniApp = miniApp;
        mainInterceptor = new GZLMainInterceptor(miniApp, false);
    }

    /**
     * Informs the interceptor of the app and then of its current info; this uses the parameter,
     * not the miniApp field.
     */
    public void bindMiniApp(@NonNull MiniApp miniApp) {
        mainInterceptor.onMiniAppAttached(miniApp);
        mainInterceptor.onMiniAppInfoUpdated(miniApp.getMiniAppInfo());
    }

    /**
     * The request runs with the app's context even when the callback is null; in that case the
     * constants string is simply dropped.
     */
    public void getPluginConstants(IGZLResultCallback2<String> getPluginConstantsCallback) {
        TUNIApiManager.getPluginConstantsWithContext(miniApp.getMiniAppContext(), s -> {
            if (getPluginConstantsCallback != null) {
                getPluginConstantsCallback.onSuccess(s);
            }
        }, s -> {
            if (getPluginConstantsCallback != null) {
                getPluginConstantsCallback.onFail(s);
            }
        });
    }

    @SuppressLint("all")
    public void registerEventChannel() {
        if (miniApp == null) {
            GZLLog.error("launch step", "eventChannel miniApp==null");
            return;
        }
        // The name is kept in a field so the same channel can be removed later.
        channelName = TUNIEventBus.channelName(miniApp.getMiniAppContext());
        ThreadPoolManager.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GZLLog.debug(TAG, "eventChannelName = " + channelName);
                ThingLiveBus.with(channelName, TUNIEvent.class).observeForever(new Observer<TUNIEvent>() {
                    @Override
                    public void onChanged(TUNIEvent tyUniEvent) {
                        GZLLog.debug(TAG, "onChanged tyUniEvent = " + JSON.toJSONString(tyUniEvent));
                        if (tyUniEvent != null) {
                            Object data = tyUniEvent.data;
                            // Event data is sent as JSON text, and missing data becomes an empty
                            // string; the event name and task id pass through unchanged.
                            String dataStr = data != null ? JSON.toJSONString(data) : "";
                            miniApp.invokeCallback(tyUniEvent.eventName, dataStr, tyUniEvent.taskId);
                        }
                    }
                });
            }
        });
    }

    public void unregisterEventChannel() {
        if (!TextUtils.isEmpty(channelName)) {
            ThingLiveBus.remove(channelName);
        }
    }

    @Override
    public final String callSync(String miniAppId, String module, String method, String params) {
        String result;
        int requestId = requestCount++;
        String callTag = buildApiCall(module, method, params);
        GZLLog.info("api --> " + requestId, callTag);
        MiniAppContext pluginUniContext = miniApp.getMiniAppContext();
        if (pluginUniContext == null) {
            // Only getLaunchOptionsSync gets an extra tracking event for this missing-context
            // case.
            if ("TUNIMiniProgramManager".equals(module) && "getLaunchOptionsSync".equals(method)) {
                TrackUtil.trackMsgB82(miniApp, "pluginUniContext == null");//TRACK 数据上报
            }
            GZLLog.error("api <-- " + requestId, "error:---pluginUniContext is null--Sync--");
            return JSON.toJSONString(TUNIResultUtil.syncError(TUNIPluginError.INTERNAL_ERROR));
        }
        InterceptorInfo interceptorInfo = new InterceptorInfo(pluginUniContext, miniAppId, module, method, params);
        // A null callback is passed because this path needs the decision at once.
        if (mainInterceptor.interceptAndNext(interceptorInfo, null) != BaseInterceptor.DealAction.NEXT) {
            GZLLog.error("api <-- " + requestId, "error:interceptorInfo " + interceptorInfo.result);
            result = mainInterceptor.encodeResultChain(interceptorInfo);
            if ("TUNIMiniProgramManager".equals(module) && "getLaunchOptionsSync".equals(method)) {
                TrackUtil.trackMsgB82(miniApp, "interceptor,result=" + result);//TRACK 数据上报
            }
            return result;
        }
        TrackUtil.trackModuleMethod838(miniApp, module, method);
        // The manager receives interceptorInfo's fields rather than the arguments, so anything the
        // interceptor set on them takes effect.
        String oriResult = TUNIApiManager.callSync(interceptorInfo.uniContext, interceptorInfo.module, interceptorInfo.method, interceptorInfo.params);
        // The two paths patch different methods: getSystemInfoSync here and getSystemInfo in
        // onCallSuccess.
        if ("TUNIPhoneManager".equals(module) && "getSystemInfoSync".equals(method)) {
            oriResult = dealGetSystemInfo(oriResult);
        }
        interceptorInfo.result = oriResult;
        result = mainInterceptor.encodeResultChain(interceptorInfo);
        // The check comes after encoding, so a null result here only affects logging and tracking;
        // the encoded string is returned either way.
        if (interceptorInfo.result == null) {
            TrackUtil.trackModuleMethodMsg(miniApp, module, method, "Sync call fail");//TRACK 数据上报
            GZLLog.error("api <-- " + requestId, "error:" + result);
        } else {
            TrackUtil.trackModuleMethodA892(miniApp, module, method);//TRACK 数据上报
            GZLLog.info("api <-- " + requestId, "success");
        }
        return result;
    }

    @Override
    public void callWithInterceptor(String miniAppId, String module, String method, String params, @Nullable String callbackId, IApiResultCallback<String> callback) {
        callAsync(miniAppId, module, method, params, callbackId, callback);
    }

    @Override
    public void release() {
        // Release only detaches the event channel; the interceptor is left as it is.
        unregisterEventChannel();
    }

    /**
     * With no context, fails at once with "fail". Otherwise the interceptor dispatch decides the
     * outcome. Its own success or fail answers go straight to the caller. proceed calls the
     * manager, whose answer goes to onCallSuccess or onCallFail. cancel itself only logs.
     */
    public final void callAsync(String miniAppId, String module, String method, String oriArgs, @Nullable String callbackId, IApiResultCallback<String> apiResultCallback) {
        int requestId = requestCount++;
        String callTag = buildApiCall(module, method, oriArgs);
        GZLLog.info("api --> " + requestId, callTag);
        MiniAppContext pluginUniContext = miniApp.getMiniAppContext();
        if (pluginUniContext == null) {
            GZLLog.error("api <-- " + requestId, "error:---TUNIContext is null---");
            callbackFail("fail", callbackId, apiResultCallback);
            return;
        }

        // When the debug util has this app checked, navigateBack arguments get a plain text
        // replacement of the route bean class name with the back-route bean name. This changes
        // every occurrence in the string.
        if (GZLDebugUtil.INSTANCE.isChecked(miniAppId)) {
            if ("TUNINavigatorManager".equals(module) && "navigateBack".equals(method) && oriArgs != null) {
                oriArgs = oriArgs.replace("com.calverex.smart.plugin.tuninavigatormanager.bean.RouteBean",
                        "com.calverex.smart.plugin.tuninavigatormanager.bean.BackRouteBean");
            }
        }

        InterceptorInfo interceptorInfo = new InterceptorInfo(pluginUniContext, miniAppId, module, method, oriArgs);
        mainInterceptor.dispatchIntercept(interceptorInfo, new IGZLResultCallback2<String>() {
            @Override
            public void onSuccess(String data) {
                // Answers that arrive after the mini app is released are dropped with no callback.
                if (miniApp.released) return;

                // Data supplied by the interceptor goes through the same encoding as a manager
                // result.
                interceptorInfo.result = data;
                String result = mainInterceptor.encodeResultChain(interceptorInfo);
                callbackSuccess(result, callbackId, apiResultCallback);
                GZLLog.info("api <-- " + requestId, "success");
            }

            @Override
            public void onFail(String data) {
                if (miniApp.released) return;

                callbackFail(data, callbackId, apiResultCallback);
                GZLLog.error("api <-- " + requestId, "error:" + data);
            }
        }, new InterceptorCallback() {
            @Override
            public void proceed() {
                TrackUtil.trackModuleMethod838(miniApp, module, method);
                TUNIApiManager.call(interceptorInfo.uniContext,
                        interceptorInfo.module,
                        interceptorInfo.method,
                        interceptorInfo.params,
                        s -> onCallSuccess(module, method, interceptorInfo, callbackId, apiResultCallback, requestId, s),
                        s -> onCallFail(callbackId, apiResultCallback, module, method, requestId, s));
            }

            @Override
            public void cancel() {
                GZLLog.error("api <-- " + requestId, "error:--Is interceptor, not to TTT--");
            }
        });
    }

    private void onCallSuccess(String module, String method, InterceptorInfo interceptorInfo, String callbackId, IApiResultCallback apiResultCallback,
                               int requestId, String resultData) {
        // Same release guard as the interceptor callbacks. Patching, encoding, the success
        // callback and then tracking run in that order.
        if (miniApp.released) return;

        if ("TUNIPhoneManager".equals(module) && "getSystemInfo".equals(method)) {
            resultData = dealGetSystemInfo(resultData);
        }
        interceptorInfo.result = resultData;
        String result = mainInterceptor.encodeResultChain(interceptorInfo);
        callbackSuccess(result, callbackId, apiResultCallback);
        TrackUtil.trackModuleMethodA892(miniApp, module, method);//TRACK 数据上报
        GZLLog.info("api <-- " + requestId, "success");
    }

    private void onCallFail(String callbackId, IApiResultCallback apiResultCallback, String module,
                            String method, int requestId, String resultData) {
        if (miniApp.released) return;

        // The raw failure text goes to the caller without encodeResultChain, unlike the success
        // path.
        callbackFail(resultData, callbackId, apiResultCallback);
        TrackUtil.trackModuleMethodMsg(miniApp, module, method, resultData);//TRACK 数据上报
        GZLLog.error("api <-- " + requestId, "error:" + resultData);
    }

    /**
     * Only when the activity is a GZLBaseActivity does this expect the result JSON to hold a
     * "data" object. It adds the device level name and, if the activity has a window size, the
     * usable width and height converted from px to dp. Any other activity gets the input back
     * unchanged and only logs it.
     */
    private String dealGetSystemInfo(String result) {
        if (miniApp != null && miniApp.getActivity() instanceof GZLBaseActivity) {
            JSONObject resultObject = JSON.parseObject(result);
            JSONObject data = resultObject.getJSONObject("data");
            data.put("deviceLevel", DeviceUtil.getDeviceLevel(GZLMiniAppUtil.getContext()).getName());
            Size webViewSize = ((GZLBaseActivity) miniApp.getActivity()).getWindowSize();
            if (webViewSize != null) {
                data.put("useableWindowWidth", DPUtils.pxToDp(GZLMiniAppUtil.getContext(), webViewSize.getWidth()));
                data.put("useableWindowHeight", DPUtils.pxToDp(GZLMiniAppUtil.getContext(), webViewSize.getHeight()));
            } else {
                GZLLog.error(TAG, "error dealGetSystemInfo webViewSize==null");
            }
            return JSON.toJSONString(resultObject);
        } else {
            GZLLog.info(TAG, "dealGetSystemInfo " + result);
        }
        return result;
    }

    /**
     * Builds the log tag: module "TUNIPhoneManager", method "getSystemInfo" and params "{}" give
     * "TUNIPhoneManager.getSystemInfo({})"; null or empty params drop the parentheses.
     */
    private String buildApiCall(final String module, final String method, final String params) {
        StringBuilder sb = new StringBuilder();
        sb.append(module).append(".").append(method);
        if (!TextUtils.isEmpty(params)) {
            sb.append("(").append(params).append(")");
        }
        return sb.toString();
    }

    /**
     * A null callback makes both reporters do nothing.
     */
    private void callbackSuccess(String result, String callbackId, IApiResultCallback<String> callback) {
        if (callback != null) callback.onSuccess(result, callbackId);
    }

    private void callbackFail(String result, String callbackId, IApiResultCallback<String> callback) {
        if (callback != null) callback.onFail(result, callbackId);
    }
}
