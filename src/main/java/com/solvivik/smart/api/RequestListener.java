/*
 * Async result callback: onSuccess gets the T payload, onError a code and message.
 */
package com.solvivik.smart.api;

public interface RequestListener<T> {
    void onSuccess(T data);
    void onError(String code, String message);
}
