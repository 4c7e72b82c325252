package com.calverex.smart.ipc.panel.api.doorbell;

import com.calverex.smart.ipc.panel.api.doorbell.bean.AudioBean;
import com.calverex.smart.ipc.panel.api.doorbell.bean.CameraLockBean;
import com.calverex.smart.ipc.panel.api.doorbell.bean.VoiceTypeBean;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * The doorbell camera of a video call: its P2P session (connect, play, talk, sound), the door lock
 * bound to it, the remote unlock and the quick replies. A callback may be null.
 */
public interface IDoorBellDirectCameraPanelModel {
    void connect(Function0<Unit> success, Function0<Unit> failure);

    void disconnect();

    boolean isConnect();

    boolean inOnline();

    void startPlay(Function0<Unit> success, Function0<Unit> failure);

    void stopPlay(Function0<Unit> success, Function0<Unit> failure);

    boolean isPlaying();

    void startTalk(Function0<Unit> success, Function0<Unit> failure);

    void stopTalk(Function0<Unit> success, Function0<Unit> failure);

    boolean isTalking();

    void startPlaySound(Function0<Unit> success, Function0<Unit> failure);

    void stopPlaySound(Function0<Unit> success, Function0<Unit> failure);

    boolean isMuting();

    void setMute(int mute);

    int getCallMode();

    boolean isOnlySingleTalk();

    void generateMonitor(Object monitor);

    void getBindList(Function1<String, Unit> success, Function0<Unit> failure);

    void accessLockSupport(Function0<Unit> done);

    List<CameraLockBean> getLockModel();

    void changeLockStatus(String devId, boolean isLocked, Function0<Unit> success, Function0<Unit> failure);

    void openDoorRequest(String lockId, Function1<Boolean, Unit> success, Function0<Unit> failure);

    void sendRemoteUnlockCloseRequest();

    boolean isSupportRemoteUnlockRequest();

    boolean isSupportRemoteUnlockResult();

    boolean isSupportRemoteUnlockMonitor();

    boolean isSupportRemoteUnlockBluetooth();

    boolean isSupportReply();

    void replyVoice(String reply, Function0<Unit> success, Function0<Unit> failure);

    void getReplyData(Function2<Boolean, List<AudioBean>, Unit> callback);

    void changeVoice(VoiceTypeBean voiceTypeBean);

    boolean isSupportHideVoiceChange();

    int getSdkProvider();

    void onResume();

    void onPause();

    void onDestroy();
}
