package com.zenlanex.smart.gzlminiapp.open.callback;

/**
 * Receives the result of a mini-app call, such as the widget dialog that was shown.
 */
public interface IMiniAppResultCallback<T> {
    void result(T data);
}
