package com.solvivik.smart.home.viewmodel;

import android.util.Log;

import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;

/**
 * Only logs preview results; no state changes on success or failure.
 */
class CameraPlayCallback implements OperationDelegateCallBack {
    @Override
    public void onSuccess(int i, int i1, String s) {
        Log.e("play", "onSuccess: ");
    }

    @Override
    public void onFailure(int i, int i1, int i2) {
        Log.e("play", "onFailure: ");
    }

}
