package com.calverex.smart.camera.panelimpl.doorbell.video;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.panelimpl.base.panelbase.BaseCameraModel;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.ipc.panel.api.doorbell.IDoorBellDirectCameraPanelModel;
import com.calverex.smart.ipc.panel.api.doorbell.bean.AudioBean;
import com.calverex.smart.ipc.panel.api.doorbell.bean.CameraLockBean;
import com.calverex.smart.ipc.panel.api.doorbell.bean.VoiceTypeBean;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * The doorbell camera of a video call: its P2P session, and its data points for the talk mode, the
 * bound door lock, the remote unlock and the quick-reply voices. The device's unlock reports reach
 * the presenter as live data under the keys it observes.
 */
public class DoorBellDirectCameraPanelModel extends BaseCameraModel implements IDoorBellDirectCameraPanelModel {
    /** 0: both sides talk at once; 1: one side at a time. */
    static final String DP_TALK_MODE = "doorbell_talk_mode";
    /** The door lock bound to the doorbell, by its device id. */
    static final String DP_BIND_LOCK = "doorbell_bind_lock";
    static final String DP_LOCK_SUPPORT = "doorbell_lock_support";
    static final String DP_UNLOCK_REQUEST = "remote_unlock_request";
    static final String DP_UNLOCK_RESULT = "remote_unlock_result";
    static final String DP_UNLOCK_MONITOR = "remote_unlock_monitor";
    static final String DP_UNLOCK_BLUETOOTH = "bluetooth_unlock_result";
    static final String DP_UNLOCK = "remote_unlock";
    static final String DP_VOICE_LIST = "doorbell_voice_list";
    static final String DP_QUICK_REPLY = "doorbell_quick_reply";
    static final String DP_HIDE_VOICE_CHANGE = "doorbell_hide_voice_change";
    /** The lock's own point: true while locked. */
    static final String DP_LOCK_STATE = "lock_motor_state";

    private final Context mContext;
    private final List<CameraLockBean> lockModel = new ArrayList<>();
    private VoiceTypeBean voiceType = new VoiceTypeBean(0);

    public DoorBellDirectCameraPanelModel(Context context, String devId) {
        super(devId);
        mContext = context;
    }

    private Map<String, Object> dps() {
        if (mDeviceBean == null || mDeviceBean.getDps() == null) {
            return Collections.emptyMap();
        }
        return mDeviceBean.getDps();
    }

    private static void run(Function0<Unit> callback) {
        if (callback != null) {
            callback.invoke();
        }
    }

    private static OperationDelegateCallBack answer(Function0<Unit> success, Function0<Unit> failure) {
        return new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                run(success);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                run(failure);
            }
        };
    }

    private void publish(String devId, String code, Object value, IResultCallback callback) {
        ThingHomeSdk.newDeviceInstance(devId).publishDps(JSON.toJSONString(Collections.singletonMap(code, value)), callback);
    }

    private static IResultCallback result(Function0<Unit> success, Function0<Unit> failure) {
        return new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                run(failure);
            }

            @Override
            public void onSuccess() {
                run(success);
            }
        };
    }

    @Override
    public void connect(Function0<Unit> success, Function0<Unit> failure) {
        if (mThingSmartCamera == null) {
            run(failure);
            return;
        }
        mThingSmartCamera.connect(getDevId(), answer(success, failure));
    }

    @Override
    public void disconnect() {
        if (mThingSmartCamera != null) {
            mThingSmartCamera.disconnect(null);
        }
    }

    @Override
    public boolean inOnline() {
        return mDeviceBean != null && Boolean.TRUE.equals(mDeviceBean.getIsOnline());
    }

    @Override
    public void startPlay(Function0<Unit> success, Function0<Unit> failure) {
        if (mThingSmartCamera == null) {
            run(failure);
            return;
        }
        mThingSmartCamera.startPreview(answer(success, failure));
    }

    @Override
    public void stopPlay(Function0<Unit> success, Function0<Unit> failure) {
        if (mThingSmartCamera != null) {
            mThingSmartCamera.stopPreview(answer(success, failure));
        }
    }

    @Override
    public boolean isPlaying() {
        return mThingSmartCamera != null && mThingSmartCamera.isPreviewing();
    }

    @Override
    public void startTalk(Function0<Unit> success, Function0<Unit> failure) {
        if (mThingSmartCamera == null) {
            run(failure);
            return;
        }
        mThingSmartCamera.startAudioTalk(answer(success, failure));
    }

    @Override
    public void stopTalk(Function0<Unit> success, Function0<Unit> failure) {
        if (mThingSmartCamera != null) {
            mThingSmartCamera.stopAudioTalk(answer(success, failure));
        }
    }

    @Override
    public boolean isTalking() {
        return mThingSmartCamera != null && mThingSmartCamera.isTalking();
    }

    @Override
    public void startPlaySound(Function0<Unit> success, Function0<Unit> failure) {
        if (mThingSmartCamera == null) {
            run(failure);
            return;
        }
        mThingSmartCamera.setMute(0, answer(success, failure));
    }

    @Override
    public void stopPlaySound(Function0<Unit> success, Function0<Unit> failure) {
        if (mThingSmartCamera == null) {
            run(failure);
            return;
        }
        mThingSmartCamera.setMute(1, answer(success, failure));
    }

    @Override
    public boolean isMuting() {
        return mThingSmartCamera == null || mThingSmartCamera.getMute() == 1;
    }

    @Override
    public void setMute(int mute) {
        if (mThingSmartCamera != null) {
            mThingSmartCamera.setMute(mute, null);
        }
    }

    @Override
    public int getCallMode() {
        Object mode = dps().get(DP_TALK_MODE);
        return mode instanceof Number ? ((Number) mode).intValue() : 0;
    }

    @Override
    public boolean isOnlySingleTalk() {
        return getCallMode() == 1;
    }

    @Override
    public void generateMonitor(Object monitor) {
        if (mThingSmartCamera != null) {
            mThingSmartCamera.generateCameraView(monitor);
        }
    }

    @Override
    public void getBindList(Function1<String, Unit> success, Function0<Unit> failure) {
        Object lockId = dps().get(DP_BIND_LOCK);
        if (lockId instanceof String && !((String) lockId).isEmpty()) {
            if (success != null) {
                success.invoke((String) lockId);
            }
        } else {
            run(failure);
        }
    }

    /** The bound lock, with its state, becomes the lock list. */
    @Override
    public void accessLockSupport(Function0<Unit> done) {
        lockModel.clear();
        Object lockId = dps().get(DP_BIND_LOCK);
        DeviceBean lock = lockId instanceof String ? ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean((String) lockId) : null;
        if (lock != null) {
            Object locked = lock.getDps() == null ? null : lock.getDps().get(DP_LOCK_STATE);
            lockModel.add(new CameraLockBean(lock.getDevId(), lock.getName(), Boolean.TRUE.equals(locked)));
        }
        run(done);
    }

    @Override
    public List<CameraLockBean> getLockModel() {
        return lockModel;
    }

    @Override
    public void changeLockStatus(String devId, boolean isLocked, Function0<Unit> success, Function0<Unit> failure) {
        publish(devId, DP_LOCK_STATE, isLocked, result(success, failure));
    }

    @Override
    public void openDoorRequest(String lockId, Function1<Boolean, Unit> success, Function0<Unit> failure) {
        publish(getDevId(), DP_UNLOCK, true, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                run(failure);
            }

            @Override
            public void onSuccess() {
                if (success != null) {
                    success.invoke(true);
                }
            }
        });
    }

    @Override
    public void sendRemoteUnlockCloseRequest() {
        publish(getDevId(), DP_UNLOCK_REQUEST, 0, null);
    }

    @Override
    public boolean isSupportRemoteUnlockRequest() {
        return dps().containsKey(DP_UNLOCK_REQUEST);
    }

    @Override
    public boolean isSupportRemoteUnlockResult() {
        return dps().containsKey(DP_UNLOCK_RESULT);
    }

    @Override
    public boolean isSupportRemoteUnlockMonitor() {
        return dps().containsKey(DP_UNLOCK_MONITOR);
    }

    @Override
    public boolean isSupportRemoteUnlockBluetooth() {
        return dps().containsKey(DP_UNLOCK_BLUETOOTH);
    }

    @Override
    public boolean isSupportReply() {
        return dps().containsKey(DP_VOICE_LIST);
    }

    @Override
    public void replyVoice(String reply, Function0<Unit> success, Function0<Unit> failure) {
        publish(getDevId(), DP_QUICK_REPLY, reply, result(success, failure));
    }

    @Override
    public void getReplyData(Function2<Boolean, List<AudioBean>, Unit> callback) {
        Object list = dps().get(DP_VOICE_LIST);
        List<AudioBean> voices = null;
        if (list instanceof String) {
            try {
                voices = JSON.parseArray((String) list, AudioBean.class);
            } catch (RuntimeException e) {
                voices = null;
            }
        }
        if (callback != null) {
            callback.invoke(voices != null, voices == null ? new ArrayList<>() : voices);
        }
    }

    @Override
    public void changeVoice(VoiceTypeBean voiceTypeBean) {
        voiceType = voiceTypeBean;
    }

    public VoiceTypeBean getVoiceType() {
        return voiceType;
    }

    @Override
    public boolean isSupportHideVoiceChange() {
        return Boolean.TRUE.equals(dps().get(DP_HIDE_VOICE_CHANGE));
    }

    /** The device's unlock reports go to the presenter under the keys it observes. */
    @Override
    protected void onDpUpdate(String dpStr) {
        JSONObject dps = JSON.parseObject(dpStr);
        if (dps == null) {
            return;
        }
        if (dps.containsKey(DP_UNLOCK_REQUEST)) {
            sendLiveData("4110", dps.getIntValue(DP_UNLOCK_REQUEST));
        }
        if (dps.containsKey(DP_UNLOCK_RESULT)) {
            sendLiveData("4111", dps.getBooleanValue(DP_UNLOCK_RESULT));
        }
        if (dps.containsKey(DP_UNLOCK_MONITOR)) {
            sendLiveData("4112", dps.getIntValue(DP_UNLOCK_MONITOR));
        }
        if (dps.containsKey(DP_UNLOCK_BLUETOOTH)) {
            sendLiveData("4113", dps.getIntValue(DP_UNLOCK_BLUETOOTH));
        }
        if (dps.containsKey(DP_LOCK_SUPPORT)) {
            sendLiveData("4115", dps.getIntValue(DP_LOCK_SUPPORT));
        }
    }
}
