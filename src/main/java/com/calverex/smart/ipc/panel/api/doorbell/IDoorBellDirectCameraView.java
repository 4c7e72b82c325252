package com.calverex.smart.ipc.panel.api.doorbell;

import com.calverex.smart.ipc.panel.api.doorbell.bean.CameraLockBean;
import com.calverex.smart.ipc.panel.api.doorbell.bean.VoiceTypeBean;

import java.util.List;

/**
 * The doorbell video call screen, as its presenter drives it.
 */
public interface IDoorBellDirectCameraView {
    void showLoading();

    void hideLoading();

    void showToast(int resId);

    void showCameraInfoConnect(String text);

    void showCameraInfoFailed();

    void showCameraPlayView(boolean accepted);

    void showSingleTalk();

    void showSpeakView(boolean talking);

    void showSpeakerOpera(boolean on);

    void showDoorLock();

    void showSupportLocks(List<CameraLockBean> locks);

    void updateSupportLock(int support);

    void showSlideUnlockView();

    void showResetSlideUnlockView();

    void showAcceptOpenView();

    void showUnlockResult(boolean success);

    void handleBluetoothUnlockResult(int result);

    void showRemoteUnlockFailed();

    void showRemoteUnlockNotSupport();

    void showReplySuccess();

    void finishDoorBellCall();

    void updateTheIntercomSoundEffects(List<VoiceTypeBean> list);
}
