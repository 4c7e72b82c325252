package com.zenlanex.smart.gzlminiapp.core.interceptor;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.core.api.InterceptorCallback;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;

/**
 * Chained interceptor that can rewrite params and results of mini app api calls.
 */
public abstract class BaseInterceptor {

    /**
     * NEXT passes the call on to the following interceptor. CONSUMED ends the chain.
     */
    public enum DealAction {
        NEXT,           // dispatch to next interceptor
        CONSUMED        // stop deal with
    }

    private BaseInterceptor nextInterceptor;

    /**
     * set next interceptor
     * @param next interceptor
     * @return the given interceptor
     */
    public BaseInterceptor setNextInterceptor(BaseInterceptor next) {
        // Returns the argument rather than this, so a.setNextInterceptor(b).setNextInterceptor(c)
        // builds a chain a -> b -> c.
        nextInterceptor = next;
        return next;
    }

    /**
     * get next interceptor
     * @return next interceptor, or null at the end of the chain
     */
    public BaseInterceptor getNextInterceptor() {
        return nextInterceptor;
    }

    /**
     * Synchronous step. It may rewrite params.params in place, and later interceptors see the
     * rewritten value.
     */
    public abstract DealAction processInfo(@NonNull InterceptorInfo params, @Nullable IGZLResultCallback2<String> callback);


    /**
     * Async 入口
     * <p>
     * 默认实现直接调用 {@code innerCallback.proceed()} 放行。需要异步拦截的 interceptor 覆写本方法，
     * 在处理结束后调用 {@code proceed()} / {@code cancel()} 放行或阻断。
     */
    public void interceptAsync(@NonNull InterceptorInfo params,
                               @Nullable IGZLResultCallback2<String> callback,
                               @NonNull InterceptorCallback innerCallback) {
        // An override must eventually call proceed() or cancel(). If it calls neither, the chain
        // never completes and the caller's callback never fires.
        innerCallback.proceed();
    }

    /**
     * 默认实现：调用 {@link #interceptAsync}，并把其放行 / 阻断转交给 {@code innerCallback}。
     */
    public void dispatchIntercept(@NonNull InterceptorInfo params,
                                  @Nullable IGZLResultCallback2<String> callback,
                                  InterceptorCallback innerCallback) {
        // Overriding dispatchIntercept bypasses interceptAsync entirely.
        interceptAsync(params, callback, new InterceptorCallback() {
            @Override
            public void proceed() {
                innerCallback.proceed();
            }

            @Override
            public void cancel() {
                innerCallback.cancel();
            }
        });
    }

    /**
     * dispatch to interceptor chain synchronously.
     * @return CONSUMED means discard this task
     */
    public DealAction interceptAndNext(@NonNull InterceptorInfo params, @Nullable IGZLResultCallback2<String> callback) {
        // A CONSUMED from any node stops the recursion. At the tail, NEXT is returned unchanged.
        DealAction result = processInfo(params, callback);
        // just next
        if (result == DealAction.NEXT && getNextInterceptor() != null){
            return getNextInterceptor().interceptAndNext(params, callback);
        }
        return result;
    }

    /**
     * Encode result along the interceptor chain
     * @param params result, module, method, miniAppId, tyUniContext
     * @return rendered result
     */
    public String encodeResultChain(@NonNull InterceptorInfo params) {
        // Each node writes its output to params.result before the next node runs, so chain order
        // decides the result.
        params.result = encodeResultPath(params);
        if (getNextInterceptor() != null) {
            params.result = getNextInterceptor().encodeResultChain(params);
        }
        return params.result;
    }

    /**
     * Encode result of this interceptor
     * @param params result, module, method, miniAppId, tyUniContext
     * @return rendered result
     */
    public String encodeResultPath(@NonNull InterceptorInfo params) {
         return params.result;
    }

    /**
     * 小程序信息更新回调
     * Update miniApp info
     * @param miniAppInfo latest mini app info
     */
    public void onMiniAppInfoUpdated(MiniAppInfo miniAppInfo) {

    }

    public void onMiniAppAttached(MiniApp miniApp) {

    }

    /**
     * Params json to String
     * @param params String
     * @param name data key
     * @return data value
     */
    protected String getDataValue(String params, String name) {
        // Returns "" for empty input, a missing "data" object or key, or a parse error. Only keys
        // inside "data" are looked up, not top-level ones.
        if (TextUtils.isEmpty(params)) {
            return "";
        }

        try {
            JSONObject jsonObject = JSON.parseObject(params);
            if (jsonObject != null && jsonObject.containsKey("data")) {
                JSONObject data = jsonObject.getJSONObject("data");
                if (data != null && data.containsKey(name)) {
                    return data.getString(name);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * Wraps the value in the TUNI sync success envelope and serializes it. Nothing happens when
     * callback is null.
     */
    protected void callSuccessCallback(IGZLResultCallback2<String> callback, Object result) {
        if (callback != null) {
            callback.onSuccess(JSON.toJSONString(TUNIResultUtil.syncSuccess(result)));
        }
    }

    protected void callErrorCallback(IGZLResultCallback2<String> callback, TUNIPluginError errorInfo) {
        if (callback != null) {
            callback.onFail(JSON.toJSONString(TUNIResultUtil.syncError(errorInfo)));
        }
    }
}
