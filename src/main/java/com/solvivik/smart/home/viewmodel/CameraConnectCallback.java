/*
 * Handles the result of a camera connection: on success it starts the live preview through the
 * same P2P camera, and on failure it logs and shows a localized warning toast. Both fields must be
 * assigned before the callback fires, since each branch dereferences one of them.
 */
package com.solvivik.smart.home.viewmodel;

import android.util.Log;

import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;
import com.solvivik.smart.home.R;
import com.solvivik.smart.utils.ToastUtil;

class CameraConnectCallback implements OperationDelegateCallBack {
    HomeViewModel viewModel;
    IThingSmartCameraP2P cameraP2p;

    @Override
    public void onSuccess(int sessionId, int requestId, String data) {
        // The preview starts only after a successful connect, and its own success is only logged.
        cameraP2p.startPreview(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                Log.e("play", "onSuccess: ");
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {

            }
        });
    }

    @Override
    public void onFailure(int sessionId, int requestId, int errCode) {
        Log.e("connect", "onFailure: ");
        ToastUtil.showWarning(viewModel.getString(R.string.connect_failure));
    }
}
