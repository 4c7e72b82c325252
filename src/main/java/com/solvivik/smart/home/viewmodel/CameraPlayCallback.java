/*
 * Logs the outcome of a camera play request at error level under the "play" tag; the session,
 * request, data and error code are not used.
 */
package com.solvivik.smart.home.viewmodel;

import android.util.Log;

import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;

class CameraPlayCallback implements OperationDelegateCallBack {
    @Override
    public void onSuccess(int sessionId, int requestId, String data) {
        Log.e("play", "onSuccess: ");
    }

    @Override
    public void onFailure(int sessionId, int requestId, int errCode) {
        Log.e("play", "onFailure: ");
    }

}
