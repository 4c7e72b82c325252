package com.zenlanex.smart.gzlminiapp.core.api.callback;

/** Receives the single result of an asynchronous mini-app step. */
public interface IGZLResultCallback<T> {
    void callback(T result);
}
