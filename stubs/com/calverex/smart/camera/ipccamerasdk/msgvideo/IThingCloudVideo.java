// Stand-in for the vendor camera SDK's player of a camera's cloud messages (a player is not rebuilt):
// an audio is played when the SDK stand-in's store holds a message with that audio; playing reports
// the whole audio as one buffer (progress = duration, in ms).
package com.calverex.smart.camera.ipccamerasdk.msgvideo;

import com.calverex.smart.camera.camerasdk.thingplayer.callback.AbsP2pCameraListener;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationCallBack;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.home.sdk.ThingCloudStore;
import com.calverex.smart.sdk.bean.message.MessageBean;

public class IThingCloudVideo {
    private static final long AUDIO_DURATION_MS = 10_000;
    private final ThingCloudStore store = ThingCloudStore.get();
    private String devId;
    private AbsP2pCameraListener listener;
    private boolean playing;

    public void createCloudDevice(String cachePath, String devId, OperationDelegateCallBack callBack) {
        this.devId = devId;
        store.post(() -> callBack.onSuccess(0, 0, devId));
    }

    public void registorOnP2PCameraListener(AbsP2pCameraListener listener) {
        this.listener = listener;
    }

    public void removeOnDelegateP2PCameraListener() {
        listener = null;
    }

    private boolean holds(String audioUrl) {
        synchronized (store) {
            for (MessageBean bean : store.messages) {
                if (bean.getAttachAudios() != null && bean.getAttachAudios().contains(audioUrl)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void playAudio(String audioUrl, int progress, String encryptKey, OperationCallBack callBack, OperationCallBack closeCallBack) {
        if (!holds(audioUrl)) {
            store.post(() -> callBack.onFailure(0, 0, -1, null));
            return;
        }
        playing = true;
        store.post(() -> {
            callBack.onSuccess(0, 0, audioUrl, null);
            if (listener != null) {
                listener.onReceiveAudioBufferData(8000, 1, 16, System.currentTimeMillis(), AUDIO_DURATION_MS, AUDIO_DURATION_MS);
            }
            playing = false;
            closeCallBack.onSuccess(0, 0, audioUrl, null);
        });
    }

    public void pauseAudio(OperationCallBack callBack) {
        store.post(() -> callBack.onSuccess(0, 0, null, null));
    }

    public void resumeAudio(OperationCallBack callBack) {
        store.post(() -> callBack.onSuccess(0, 0, null, null));
    }

    public void stopAudio(OperationCallBack callBack) {
        playing = false;
        store.post(() -> callBack.onSuccess(0, 0, null, null));
    }

    public void audioClose() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void deinitCloudVideo() {
        listener = null;
        devId = null;
    }
}
