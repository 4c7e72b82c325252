/*
 * Image load callback: onSuccess gets the T result, onError the exception.
 */
package com.solvivik.smart.api;

public interface ImageLoadListener<T> {
    void onSuccess(T data);

    void onError(Exception ex);
}
