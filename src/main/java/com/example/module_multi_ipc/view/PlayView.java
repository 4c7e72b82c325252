package com.example.module_multi_ipc.view;

import android.app.Application;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;
import com.calverex.smart.camera.middleware.widget.AbsVideoViewCallback;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.example.module_multi_ipc.listener.OnResultListener;
import com.example.module_multi_ipc.viewmodel.CameraViewModel;

/**
 * One camera's live view: holds the CameraViewModel of the device set with setDeviceId and the
 * camera view its session draws into, and hands each control of the multi-screen and doorbell
 * screens on to it.
 */
public class PlayView extends FrameLayout {

    /** Attempts made by the current play request. */
    public int retryCount;
    /** True once preview started for the current device. */
    public boolean played;

    private CameraViewModel viewModel;
    private String deviceId;
    private final ThingCameraView cameraView = new ThingCameraView(getContext());

    public PlayView(Context context) {
        this(context, null);
    }

    public PlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(cameraView);
        cameraView.setViewCallback(new AbsVideoViewCallback() {
            @Override
            public void onCreated(Object view) {
                if (getP2p() != null) getP2p().generateCameraView(view);
            }
        });
    }

    public void initViewModel() {
        if (viewModel == null) {
            viewModel = new CameraViewModel((Application) getContext().getApplicationContext());
        }
    }

    public void releaseViewModel() {
        if (viewModel != null) {
            viewModel.onDestroy();
            viewModel = null;
        }
        played = false;
    }

    public void initPlayer() {
        initViewModel();
    }

    public void destroyPlayer() {
        releaseViewModel();
    }

    public void destroy() {
        releaseViewModel();
    }

    /** The camera session of the bound device, or null before one is made. */
    public IThingSmartCameraP2P getP2p() {
        return viewModel == null ? null : viewModel.getCameraP2P();
    }

    public String getDeviceId() {
        return deviceId;
    }

    /** Binds the view to the device and makes its camera session, once a device (the session stays). */
    public void setDeviceId(String deviceId) {
        initViewModel();
        if (deviceId.equals(this.deviceId) && viewModel.getCameraP2P() != null) {
            return;
        }
        played = false;
        this.deviceId = deviceId;
        viewModel.setDevId(deviceId);
        viewModel.initCameraP2P();
        cameraView.createVideoView(deviceId);
    }

    public void connect(OnResultListener listener) {
        viewModel.connect(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                if (listener != null) {
                    listener.onSuccess();
                }
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                if (listener != null) {
                    listener.onError(errCode);
                }
            }
        });
    }

    /** Connects when needed and starts the preview. */
    public void startPlay(OnResultListener listener) {
        retryCount++;
        viewModel.play(new OnResultListener() {
            @Override
            public void onSuccess() {
                played = true;
                if (listener != null) {
                    listener.onSuccess();
                }
            }

            @Override
            public void onError(int errorCode) {
                if (listener != null) {
                    listener.onError(errorCode);
                }
            }

            @Override
            public void onResult(Object result) {
                if (listener != null) {
                    listener.onResult(result);
                }
            }
        });
    }

    public void pausePlay(OnResultListener listener) {
        if (viewModel.getCameraP2P() != null) {
            viewModel.getCameraP2P().stopPreview(new CameraViewModelCallback(listener));
        }
    }

    public void resumePlay(OnResultListener listener) {
        if (viewModel.getCameraP2P() != null) {
            viewModel.getCameraP2P().startPreview(new CameraViewModelCallback(listener));
        }
    }

    public void setMute(boolean mute, OnResultListener listener) {
        viewModel.setMute(mute, listener);
    }

    public void setVideoClarity(int clarity, OnResultListener listener) {
        viewModel.setVideoClarity(clarity, listener);
    }

    public void startTalk(OnResultListener listener) {
        viewModel.startAudioTalk(listener);
    }

    /** Starts talking to the camera (the "talk" control). */
    public void queryStatus(OnResultListener listener) {
        viewModel.startAudioTalk(listener);
    }

    /** Stops talking to the camera (the "stopTalk" control). */
    public void setPlayListener(OnResultListener listener) {
        viewModel.stopAudioTalk(listener);
    }

    private static class CameraViewModelCallback implements OperationDelegateCallBack {
        private final OnResultListener listener;

        CameraViewModelCallback(OnResultListener listener) {
            this.listener = listener;
        }

        @Override
        public void onSuccess(int sessionId, int requestId, String data) {
            if (listener != null) {
                listener.onSuccess();
            }
        }

        @Override
        public void onFailure(int sessionId, int requestId, int errCode) {
            if (listener != null) {
                listener.onError(errCode);
            }
        }
    }
}
