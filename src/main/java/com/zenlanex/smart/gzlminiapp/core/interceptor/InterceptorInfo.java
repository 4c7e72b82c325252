/*
 * Mutable carrier passed along the interceptor chain. The identity fields are final, while params
 * and result are rewritten in place by each interceptor, so every node sees the previous node's
 * output. result stays null until a node sets it.
 */
package com.zenlanex.smart.gzlminiapp.core.interceptor;

import com.calverex.android.universal.base.TUNIContext;

/**
 * 拦截器链的统一入参：TUNI 上下文 / 小程序 ID / 模块 / 方法 / 参数 / 结果。
 */
public final class InterceptorInfo {
    public final TUNIContext uniContext;
    public final String miniAppId;
    public final String module;
    public final String method;
    /**
     * Rewritten by request interceptors such as FilePathInterceptor before the call runs.
     */
    public String params;
    /**
     * Filled with the call's output and rewritten by encodeResultChain on the way back.
     */
    public String result;

    public InterceptorInfo(TUNIContext tyUniContext, String miniAppId, String moduleName, String method, String params) {
        this.uniContext = tyUniContext;
        this.miniAppId = miniAppId;
        this.module = moduleName;
        this.method = method;
        this.params = params;
    }

    @Override
    public String toString() {
        // Includes params and result in full.
        return "InterceptorInfo{" +
                "tyUniContext=" + uniContext +
                ", miniAppId='" + miniAppId + '\'' +
                ", module='" + module + '\'' +
                ", method='" + method + '\'' +
                ", params='" + params + '\'' +
                ", result='" + result + '\'' +
                '}';
    }
}
