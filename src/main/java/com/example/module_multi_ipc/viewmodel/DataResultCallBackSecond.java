package com.example.module_multi_ipc.viewmodel;

import com.example.module_multi_ipc.listener.OnDataResultListener;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;

/**
 * Forwards success data to the listener. On failure onError receives the error code. A null
 * listener drops both.
 */
class DataResultCallBackSecond implements OperationDelegateCallBack {
    OnDataResultListener listener;

    @Override
    public void onSuccess(int sessionId, int requestId, String data) {
        if (listener != null) {
            listener.onSuccess(data);
        }
    }

    @Override
    public void onFailure(int sessionId, int requestId, int errCode) {
        if (listener != null) {
            listener.onError(errCode);
        }
    }
}
