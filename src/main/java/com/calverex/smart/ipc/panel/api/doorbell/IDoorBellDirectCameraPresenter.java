package com.calverex.smart.ipc.panel.api.doorbell;

import com.calverex.smart.ipc.panel.api.doorbell.bean.AudioBean;
import com.calverex.smart.ipc.panel.api.doorbell.bean.VoiceTypeBean;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * What the doorbell video call screen asks of its presenter.
 */
public interface IDoorBellDirectCameraPresenter {
    void cancel();

    void startTalk();

    void stopTalk();

    boolean startSingeSpeaking();

    void stopSingleSpeaking();

    boolean isOnlySingleTalk();

    void generateMonitor(Object monitor);

    void openDoor();

    void openDoorRequest();

    void closeUnlock();

    void reply(AudioBean bean);

    void setMessageId(String messageId);

    boolean isSupportReply();

    void getReplyData(Function2<? super Boolean, ? super List<? extends AudioBean>, Unit> function);

    void changeLockStatus(String devId, boolean isLocked);

    void turnOnSound();

    void turnOffSound();

    boolean isAccept();

    void doRetry();

    void changeVoice(VoiceTypeBean voiceTypeBean);

    void stopMedia();

    void initMedia();

    void finishDoorBellCall();

    void hangOff();

    boolean hasBindLock();

    int getSdkProvider();

    boolean isSupportHideVoiceChange();
}
