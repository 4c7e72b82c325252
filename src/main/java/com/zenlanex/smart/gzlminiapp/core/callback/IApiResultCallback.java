/*
 * Receives success or failure of an API call, plus the caller's callback id.
 */
package com.zenlanex.smart.gzlminiapp.core.callback;

/**
 * @Description IApiResultCallback   API结果回调
 */
public interface IApiResultCallback<T> {
    void onSuccess(T result, String callbackId);
    void onFail(T result, String callbackId);
}
