/*
 * Callback reporting either a string result or an integer error code.
 */
package com.example.module_multi_ipc.listener;

public interface OnDataResultListener {
    void onSuccess(String data);

    void onError(int errorCode);
}
