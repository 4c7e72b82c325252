/*
 * Callback reporting success, an integer error code, or an arbitrary result object.
 */
package com.example.module_multi_ipc.listener;

public interface OnResultListener {
    void onSuccess();

    void onError(int errorCode);

    void onResult(Object result);
}
