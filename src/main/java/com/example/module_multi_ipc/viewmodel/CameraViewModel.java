/*
 * Wraps one camera P2P session for the device from getDevId and uses it to connect, run live
 * preview, resume or pause playback, take snapshots, talk, mute and set clarity, with outcomes
 * reported to an OnResultListener. initCameraP2P has to produce a non-null session first; until
 * then most public methods return without calling back. play picks its path from the isPlayback
 * flag set through setPlayback and from isConnecting. SDK results reach the listener through
 * OperationDelegateCallBackImpl, and onDestroy takes the session down.
 */
package com.example.module_multi_ipc.viewmodel;

import android.app.Application;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.example.module_multi_ipc.listener.OnResultListener;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCore;
import com.calverex.smart.android.camera.sdk.api.IThingIPCDoorbell;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.AbsP2pCameraListener;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.utils.FileUtils;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.smart.utils.SharedPreferenceUtil;

import java.io.File;

import org.jetbrains.annotations.NotNull;

public class CameraViewModel extends BaseViewModel {

    /**
     * Session shared by every method; stays null until initCameraP2P finds an SDK core instance.
     */
    private IThingSmartCameraP2P cameraP2P = null;
    //是否进入回放
    private boolean isPlayback = false;

    public CameraViewModel(@NonNull @NotNull Application application) {
        super(application);
    }

    /**
     * No null check here; both callers reach it only when cameraP2P is non-null, either directly
     * in play or from the success of a connect that ran on a live session.
     */
    private void startPreview(OnResultListener onResultListener) {
        //开启监控
        cameraP2P.startPreview(new OperationDelegateCallBackImpl(onResultListener));
    }

    //监控设备建立连接
    public void connect(OperationDelegateCallBack callBack) {
        // With no session the callback is never invoked, so a caller waiting on it gets no answer.
        if (cameraP2P != null) {
            cameraP2P.connect(getDevId(), callBack);
        }
    }

    //创建 IThingSmartCameraP2P
    public IThingSmartCameraP2P initCameraP2P() {
        // If the SDK core is unavailable, the field keeps its earlier value and that value is
        // returned.
        IThingIPCCore ipcCore = ThingIPCSdk.getCameraInstance();
        if (ipcCore != null) {
            cameraP2P = ipcCore.createCameraP2P(getDevId());
        }
        return cameraP2P;
    }

    //停止双向语音通话
    public void stopAudioTalk(OnResultListener onResultListener) {
        if (cameraP2P == null) {
            return;
        }
        cameraP2P.stopAudioTalk(new OperationDelegateCallBackImpl(onResultListener));
    }

    //各监听回调
    public void registerCameraListener() {
        if (cameraP2P == null) {
            return;
        }
        cameraP2P.registerP2PCameraListener(new AbsP2pCameraListener() {
            @Override
            public void onSessionStatusChanged(Object camera, int sessionId, int sessionStatus) {
                super.onSessionStatusChanged(camera, sessionId, sessionStatus);
            }

            @Override
            public void receiveFrameDataForMediaCodec(int camera, byte[] buf, int width, int height, byte[] info, boolean isFrame, int codecId) {
                super.receiveFrameDataForMediaCodec(camera, buf, width, height, info, isFrame, codecId);
            }
        });
    }

    //获取当前的IPCP2P对象
    public IThingSmartCameraP2P getCameraP2P() {
        return cameraP2P;
    }

    //获取当前设备的清晰度
    public void getVideoClarity(OnResultListener onResultListener) {
        if (cameraP2P == null) {
            return;
        }
        cameraP2P.getVideoClarity(new OperationDelegateCallBackImpl(onResultListener));
    }

    //截图保存后，暂停回放或停止监控
    public void takeSnapshot(OnResultListener onResultListener) {
        // A snapshot is taken only while the session reports it is connecting; otherwise the
        // listener hears nothing.
        if (cameraP2P == null || !cameraP2P.isConnecting()) {
            return;
        }
        String remotePath;
        // With scoped storage the app-specific external folder is used; otherwise a Camera folder
        // at the root of shared storage.
        if (FileUtils.isScopedStorageEnabled()) {
            remotePath = getApplication().getExternalFilesDir(null).getAbsolutePath();
        } else {
            remotePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Camera/";
        }
        File fp = new File(remotePath);
        if (!fp.exists()) {
            fp.mkdirs();
        }
        // Names the file with the device id followed by the current time in milliseconds, so each
        // shot gets a new name.
        cameraP2P.snapshot(remotePath, getDevId() + System.currentTimeMillis(), getApplication(), new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                //删除上一张截图，保存新截图路径
                String lastPic = SharedPreferenceUtil.getInstance().get(getDevId(), "");
                // Keeps one snapshot per device: the last path is stored under the device id key,
                // and the old file is deleted before the new path from data replaces it.
                if (!TextUtils.isEmpty(lastPic)) {
                    File file = new File(lastPic);
                    file.delete();
                }
                SharedPreferenceUtil.getInstance().put(getDevId(), data);
                LgUtil.logWarn("截图获取成功 ---> " + data);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                LgUtil.logInfo("截图获取失败 ---> onFailure: " + errCode);
            }
        });

        // Runs straight after the snapshot request, without waiting for its callback. The listener
        // therefore gets the pause or stop result, never the snapshot result.
        if (cameraP2P != null) {
            cameraP2P.removeOnP2PCameraListener();
        }

        if (isPlayback) {
            cameraP2P.pausePlayBack(new OperationDelegateCallBackImpl(onResultListener));
        } else {
            //停止监控
            cameraP2P.stopPreview(new OperationDelegateCallBackImpl(onResultListener));
        }
    }

    //监控视频
    public void play(OnResultListener onResultListener) {
        // Playback mode resumes playback if the session is connecting, else it reconnects. In that
        // case the listener is told of the connect result only, and playback is not resumed here.
        if (cameraP2P != null && isPlayback) {
            //从回放切换过来
            if (cameraP2P.isConnecting()) {
                cameraP2P.resumePlayBack(new OperationDelegateCallBackImpl(onResultListener));
            } else {
                connect(new OperationDelegateCallBackImpl(onResultListener));
            }
        } else if (cameraP2P != null && cameraP2P.isConnecting()) {
            //开启监控
            startPreview(onResultListener);
        } else {
            // Neither in playback nor connected: connect first, then start preview on success.
            IThingIPCCore ipcCore = ThingIPCSdk.getCameraInstance();
            //IPC 低功耗设备判断
            if (ipcCore != null && ipcCore.isLowPowerDevice(getDevId())) {
                IThingIPCDoorbell doorbell = ThingIPCSdk.getDoorbell();
                if (doorbell != null) {
                    //低功耗设备唤醒 IPC 设备
                    doorbell.wirelessWake(getDevId());
                }
            }
            connect(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    //开启监控
                    startPreview(onResultListener);
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    if (onResultListener != null) {
                        // Connect failures reach the listener as the fixed code 1, not the SDK
                        // error code.
                        onResultListener.onError(1);
                    }
                }
            });
        }
    }

    //设置声音输出播放模式
    public void setMute(boolean isMute, OnResultListener onResultListener) {
        if (cameraP2P == null) {
            return;
        }
        // The SDK takes an int flag, so true becomes 1 and false becomes 0.
        cameraP2P.setMute(isMute ? 1 : 0, new OperationDelegateCallBackImpl(onResultListener));
    }

    //设置当前视频的清晰度
    public void setVideoClarity(int clarity, OnResultListener onResultListener) {
        if (cameraP2P == null) {
            return;
        }
        cameraP2P.setVideoClarity(clarity, new OperationDelegateCallBackImpl(onResultListener));
    }

    public void setPlayback(boolean isPlayback) {
        this.isPlayback = isPlayback;
    }

    public void startAudioTalk(OnResultListener onResultListener) {
        if (cameraP2P == null) {
            return;
        }
        // While a local recording is running, talk is not started and the listener is not called.
        if (cameraP2P.isRecording()) {
            return;
        }
        cameraP2P.startAudioTalk(new OperationDelegateCallBackImpl(onResultListener));
    }

    @Override
    public void onDestroy() {
        // Talk and recording are stopped first. Disconnect, listener removal and destroyP2P run in
        // the stopPreview callback on both success and failure, so teardown follows the end of
        // preview.
        if (cameraP2P != null) {
            if (cameraP2P.isTalking()) {
                cameraP2P.stopAudioTalk(null);
            }
            if (cameraP2P.isRecording()) {
                cameraP2P.stopRecordLocalMp4(null);
            }
            cameraP2P.stopPreview(new OperationDelegateCallBack() {
                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    cameraP2P.disconnect(new OperationDelegateCallBackImpl(null));
                    cameraP2P.removeOnP2PCameraListener();
                    cameraP2P.destroyP2P();

                }

                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    cameraP2P.disconnect(new OperationDelegateCallBackImpl(null));
                    cameraP2P.removeOnP2PCameraListener();
                    cameraP2P.destroyP2P();
                }
            });
            // Issued right after the stopPreview request, without waiting for its callback.
            cameraP2P.setMute(1, null);
        }
    }

    /**
     * Adapts SDK callbacks to an OnResultListener, which may be null. sessionId and requestId are
     * dropped.
     */
    static class OperationDelegateCallBackImpl implements OperationDelegateCallBack {
        private OnResultListener onResultListener;

        public OperationDelegateCallBackImpl(OnResultListener listener) {
            this.onResultListener = listener;
        }

        @Override
        public void onSuccess(int sessionId, int requestId, String data) {
            if (onResultListener != null) {
                onResultListener.onSuccess();
                onResultListener.onResult(data);
            }
        }

        @Override
        public void onFailure(int sessionId, int requestId, int errCode) {
            if (onResultListener != null) {
                onResultListener.onError(errCode);
            }
        }
    }
}
