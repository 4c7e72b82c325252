package com.zenlanex.smart.gzlminiapp.core.api.callback;

/** Receives the success or failure value of an asynchronous mini-app call. */
public interface IGZLResultCallback2<T> {
    void onSuccess(T result);

    void onFail(T result);
}
