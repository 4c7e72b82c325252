package com.zenlanex.smart.gzlminiapp.core.api;

import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.callback.IApiResultCallback;

/** A channel that hands a script's native call through the interceptors to a plugin. */
public interface IApiChannel {

    void callWithInterceptor(String miniAppId, String module, String method, String params,
                             @Nullable String callbackId, IApiResultCallback<String> callback);

    String callSync(String miniAppId, String module, String method, String params);

    void release();
}
