/*
 * Presenter for a doorbell video-call panel. Through the model it connects to the camera, plays
 * the stream, runs either two-way talk or one-side-at-a-time talk with the speaker, and drives a
 * remote unlock flow for a bound door lock. onCreate loads the bound lock, the voice list and lock
 * support. onResume reconnects, then plays and, if this client answered the call, starts talk.
 * onPause stops talk, sound and playback. messageId identifies the call for every SDK answer,
 * hangup, refuse and answered-state lookup, so it must be set before those run. Observed keys are
 * routed through onObserverChanged, and most unlock handlers ignore updates unless isAccept is
 * true.
 */
package com.calverex.smart.camera.panelimpl.doorbell.video;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCDoorbell;
import com.calverex.smart.android.camera.sdk.bean.ThingDoorBellCallModel;
import com.calverex.smart.camera.panelimpl.R;
import com.calverex.smart.camera.panelimpl.base.panelbase.BaseCameraPresenter;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.PermissionUtils;
import com.calverex.smart.ipc.panel.api.base.basemvp.livedata.LiveDataObserver;
import com.calverex.smart.ipc.panel.api.doorbell.IDoorBellDirectCameraPanelModel;
import com.calverex.smart.ipc.panel.api.doorbell.IDoorBellDirectCameraPresenter;
import com.calverex.smart.ipc.panel.api.doorbell.IDoorBellDirectCameraView;
import com.calverex.smart.ipc.panel.api.doorbell.bean.AudioBean;
import com.calverex.smart.ipc.panel.api.doorbell.bean.CameraLockBean;
import com.calverex.smart.ipc.panel.api.doorbell.bean.VoiceTypeBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.stencil.component.media.MediaUtils;
import com.calverex.stencil.component.media.PlayMediaEnum;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * title: 视频可视对讲
 *
 */
public class DoorBellDirectCameraPresenter extends BaseCameraPresenter<IDoorBellDirectCameraPanelModel, IDoorBellDirectCameraView> implements IDoorBellDirectCameraPresenter {

    private static final String TAG = "DoorBellDirectPresenter";
    private final Context mContext;
    /**
     * Set after the first unlock result is shown and cleared only by showSlideUnlockView, so each
     * slide-unlock round shows at most one result even when both the result key and the monitor
     * key report.
     */
    private boolean isShowedUnlockResult = false;
    /**
     * True once the slide view has been shown for a positive request value; cleared by a
     * non-positive value, by closeUnlock and by openDoorRequest, so a later positive value can
     * show the slider again.
     */
    private boolean isOpening = false;

    /**
     * Call id passed to the doorbell SDK; null until setMessageId is called, and isAccept looks up
     * the call model with it.
     */
    private String messageId;

    //是否有关联的门锁设备
    private String bindLockId;

    public DoorBellDirectCameraPresenter(Context context, String devId) {
        super(devId);
        mContext = context;
    }

    @Override
    public IDoorBellDirectCameraPanelModel getModel() {
        // Builds a new model for this context and device id on every call.
        return new DoorBellDirectCameraPanelModel(mContext, devId);
    }

    @Override
    public void cancel() {
        // Refuses the call identified by the current messageId.
        cancel(messageId);
    }

    @Override
    public void startTalk() {
        // In single-talk mode no model talk starts here: the view switches to single-talk UI and
        // handleSpeak answers if needed and turns the speaker on. Without record permission a
        // request with code 11 is made and nothing starts, so the caller must retry after the
        // grant.
        if (mIModel.isTalking()) {
            return;
        }
        if (mIView == null) {
            return;
        }
        if(mIModel.isOnlySingleTalk()){
            mIView.showSingleTalk();
            handleSpeak(true);
        }else {
            if(PermissionUtils.hasRecordPermission()) {
                mIView.showLoading();
                // The loading shown above is hidden by whichever of onTalkStarted or onTalkFailure
                // runs.
                mIModel.startTalk(() -> onTalkStarted(), () -> onTalkFailure());
            } else {
                PermissionUtils.requestPermission(mContext, Manifest.permission.RECORD_AUDIO, 11);
            }
        }
    }

    @Override
    public void stopTalk() {
        if(mIModel.isTalking()) {
            // Null callbacks mean no view update follows the stop.
            mIModel.stopTalk(null, null);
        }
    }

    @Override
    public boolean startSingeSpeaking() {
        // Works as a toggle: if already talking it stops and returns false; otherwise it starts
        // talk and returns true, or requests permission and returns false. When the call mode is 1
        // and the model is not muting, setMute(1) follows the start; stopSingleSpeaking sets 0
        // again.
        if (mIModel.isTalking()) {
            mIModel.stopTalk(null,null);
        } else {
            if (PermissionUtils.hasRecordPermission()) {
                mIModel.startTalk(null,null);
                if (mIModel.getCallMode() == 1 && !mIModel.isMuting()) {
                    mIModel.setMute(1);
                }
                return true;
            }else {
                PermissionUtils.requestPermission(mContext, Manifest.permission.RECORD_AUDIO, 11);
            }
        }
        return false;
    }

    @Override
    public void stopSingleSpeaking() {
        if (mIModel.isTalking()) {
            mIModel.stopTalk(null,null);
        }
        // Runs whether or not talk was active.
        mIModel.setMute(0);
    }

    @Override
    public void onCreate() {
        queryBoundDoorLock();
        getSupportVoiceType();
        accessLockSupport();
    }

    @Override
    public void onResume() {
        // doRetry returns at once while the device is offline, so an offline resume only resumes
        // the model.
        mIModel.onResume();
        doRetry();
    }

    @Override
    public void onPause() {
        // Talk, speaker and stream are stopped before the model pauses.
        stopTalk();
        turnOffSound();
        stopPlay();
        mIModel.onPause();
    }

    @Override
    public void onDestroy() {
        stopMedia();
        mIModel.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onObserver() {
        super.onObserver();
        // The casts in onObserverChanged depend on these value types; a value of another type, or
        // null, would fail there.
        observer("4110", Integer.class);
        observer("4111", Boolean.class);
        observer("4112", Integer.class);
        observer("4113", Integer.class);
        observer("4115", Integer.class);
    }

    @Override
    public void onObserverChanged(String key, Object value, LiveDataObserver observer) {
        switch (key){
            case "4110":
                handleUnlockRequest((int) value);
                break;
            case "4111":
                handleUnlockResult((boolean) value);
                break;
            case "4112":
                handleUnlockMonitor((int) value);
                break;
            case "4113":
                handleBluetoothUnlockResult((int) value);
                break;
            case "4115":
                if (mIView != null){
                    mIView.updateSupportLock((int) value);
                }
                break;
            default:
                break;
        }
    }

    private void handleBluetoothUnlockResult(int value) {
        // Updates arriving before this client answered the call are dropped.
        if (!isAccept()) {
            return;
        }
        if (mIView != null){
            mIView.hideLoading();
            mIView.handleBluetoothUnlockResult(value);

        }

    }

    private void handleUnlockMonitor(int value) {

        // A value of 0 counts as success; any other value is shown as failure and logged.
        // showUnlockResult stays inside the view check because it uses mIView without its own
        // check.
        if (!isAccept()) {
            return;
        }
        if (mIView != null) {
            mIView.hideLoading();
            showUnlockResult(value == 0);
            if (value != 0) {
                L.i("DoorBellDirectCameraPresenter", "unlock failed:" + value);
            }
        }
    }

    private void handleSpeak(boolean isTalking) {
        // For true, the call is first answered if this client has not answered it, then the
        // speaker is turned on; for false only the view changes.
        if (isTalking) {
            //未接听时先接听呼叫
            if(!isAccept()) {
                ThingIPCSdk.getDoorbell().getIPCDoorBellManagerInstance().answerDoorBellCall(messageId);
            }
            turnOnSound();
        }
        if (mIView != null){
            mIView.showSpeakView(isTalking);
        }
    }

    @Override
    public boolean isOnlySingleTalk(){
        return mIModel.isOnlySingleTalk();
    }

    @Override
    public void generateMonitor(Object monitor) {
        mIModel.generateMonitor(monitor);
    }


    private void handleUnlockResult(boolean value) {
        // Ignored until answered, same as the other unlock handlers.
        if (!isAccept()) {
            return;
        }
        if (mIView != null){
            mIView.hideLoading();
            showUnlockResult(value);
        }
    }

    private void handleUnlockRequest(int value) {
        if (!isAccept()) {
            return;
        }
        // Example: values 1, 1, 0, 1 show the slider at the first 1, skip the second, show the
        // accept-open view and reset at 0, then show the slider again at the last 1.
        if (value > 0){
            if (!isOpening) {
                showSlideUnlockView();
                isOpening = true;
            }
        } else {
            if (mIView != null) {
                mIView.showAcceptOpenView();
            }
            isOpening = false;
        }
    }

    private void showUnlockResult(boolean value) {
        // Callers must have checked mIView, since it is used here unchecked.
        if (isShowedUnlockResult) {
            return;
        }
        mIView.showUnlockResult(value);
        isShowedUnlockResult = true;
    }

    @Override
    public void openDoor() {
        // Does nothing without a bound lock; otherwise checks that the lock is known, online and
        // that remote unlock is supported, stopping with a message at the first failed check.
        if (hasBindLock()) {
            DeviceBean deviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(bindLockId);
            if (deviceBean == null) {
                mIView.showToast(R.string.no_device_found);
                return;
            }
            if (!deviceBean.getIsOnline()) {
                mIView.showToast(R.string.equipment_offline);
                return;
            }
            if (!mIModel.isSupportRemoteUnlockRequest()){
                mIView.showRemoteUnlockNotSupport();
                return;
            }
            showSlideUnlockView();
        }
    }

    @Override
    public void reply(AudioBean bean) {
        // Sends a JSON text of the form {"code":"DoorbellVoice","id":<bean id>}; on success the
        // view shows success and ends the call.
        JSONObject json = new JSONObject();
        json.put("code", "DoorbellVoice");
        json.put("id", bean.getId());
        L.d(TAG,"chooseAudioId: replyMsg: " + json.toJSONString() + " toString: " + json.toString() );
        mIModel.replyVoice(json.toJSONString(), () -> onReplySuccess(), () -> onReplyFailure());
    }

    @Override
    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    @Override
    public boolean isSupportReply() {
        return mIModel.isSupportReply();
    }

    @Override
    public void getReplyData(@Nullable Function2<? super Boolean, ? super List<? extends AudioBean>, Unit> function) {
        // A null function is tolerated; the lambda returns null to satisfy the Kotlin Unit return
        // type.
        mIModel.getReplyData((aBoolean, list) -> {
            if (function != null) {
                function.invoke(aBoolean, list);
            }
            return null;
        });
    }


    @Override
    public void changeLockStatus(String devId, boolean isLocked) {
        // The result only produces a success or fail toast; no unlock state in this presenter
        // changes.
        mIModel.changeLockStatus(devId, isLocked, () -> showUnlockSuccessToast(),
                () -> showUnlockFailureToast());
    }

    /**
     * Returns null because the Kotlin callback type expects Unit and nothing reads the value.
     */
    private Unit showUnlockSuccessToast() {
        if (mIView != null) {
            mIView.showToast(R.string.success);
        }
        return null;
    }

    private Unit showUnlockFailureToast() {
        if (mIView != null) {
            mIView.showToast(R.string.fail);
        }
        return null;
    }

    @Override
    public void turnOnSound() {
        // The view's speaker state is updated from the callback, not before the request.
        mIModel.startPlaySound(() -> onSoundOnSuccess(), () -> onSoundOnFailure());
    }

    @Override
    public void turnOffSound() {
        mIModel.stopPlaySound(() -> onSoundOffSuccess(), () -> onSoundOffFailure());
    }

    private Unit onSoundOnSuccess() {
        if (mIView != null){
            mIView.showSpeakerOpera(true);
        }
        return null;
    }

    private Unit onSoundOnFailure() {
        if (mIView != null){
            mIView.showSpeakerOpera(false);
        }
        return null;
    }

    private Unit onSoundOffSuccess() {
        if (mIView != null){
            mIView.showSpeakerOpera(true);
        }

        return null;
    }

    private Unit onSoundOffFailure() {
        if (mIView != null){
            mIView.showSpeakerOpera(false);
        }
        return null;
    }

    @Override
    public boolean isAccept() {
        // True only when the SDK doorbell exists, a call model is found for messageId, and that
        // model says it was answered by this client; a null messageId or unknown call yields
        // false.
        IThingIPCDoorbell doorbell = ThingIPCSdk.getDoorbell();
        if (doorbell != null) {
            ThingDoorBellCallModel ability = ThingIPCSdk.getDoorbell().getIPCDoorBellManagerInstance().getCallModelByMessageId(messageId);
            return ability != null && ability.isAnsweredBySelf();
        }
        return false;
    }

    @Override
    public void closeUnlock() {
        // isOpening is cleared even when no close request is sent.
        if (mIModel.isSupportRemoteUnlockRequest()) {
            mIModel.sendRemoteUnlockCloseRequest();
        }
        isOpening = false;
    }

    @Override
    public void doRetry() {
        if (!mIModel.inOnline()) {
            return;
        }
        // On success the stream starts and, if answered, talk starts too.
        connect(success -> onRetryConnectResult(success));
    }

    private Unit onRetryConnectResult(Boolean isConnect) {
        // A failed connect does nothing more here; connect has already shown the failure.
        if (isConnect) {
            if (mIView != null){
                startPlay();
                if (isAccept()) {
                    startTalk();
                }
            }

        }
        return null;
    }

    protected void queryBoundDoorLock() {
        // The failure callback is null, so a failed query leaves bindLockId unset and no lock
        // view.
        mIModel.getBindList(s -> {
            onBindLockReceived(s);
            return null;
        }, null);
    }

    private void connect(Function1<Boolean, Unit> success) {
        // An existing connection reports true at once, without showing the connecting message.
        if (mIModel.isConnect()) {
            success.invoke(true);
            return;
        }
        L.d(TAG, "connect requestCameraInfo --------------");
        mIView.showCameraInfoConnect(mContext.getString(R.string.ipc_errmsg_stream_connect));
        // onConnectResult checks isConnect again, so a success callback without a real connection
        // still reports false.
        mIModel.connect(() -> onConnectResult(success), () -> onRequestCameraInfoFailure(success));
    }

    public List<CameraLockBean> getLockModel() {
        return mIModel.getLockModel();
    }

    private Unit showSupportLocks2() {
        if (mIView != null){
            // Reads the lock list from the model at callback time, after accessLockSupport has
            // completed.
            mIView.showSupportLocks(mIModel.getLockModel());
        }

        return null;
    }

    /**
     * 获取当前支持的语音
     */
    protected void getSupportVoiceType() {
        // A fixed list of five voice types, 0 to 4, is sent to the view without asking the device;
        // mIView must be set here.
        List<VoiceTypeBean> list = new ArrayList<>();
        list.add(new VoiceTypeBean(0));
        list.add(new VoiceTypeBean(1));
        list.add(new VoiceTypeBean(2));
        list.add(new VoiceTypeBean(3));
        list.add(new VoiceTypeBean(4));
        mIView.updateTheIntercomSoundEffects(list);
    }

    @Override
    public void changeVoice(VoiceTypeBean voiceTypeBean) {
       mIModel.changeVoice(voiceTypeBean);
    }

    public void accessLockSupport() {
        // The supported locks are shown only after the model's callback fires.
        mIModel.accessLockSupport(() -> {
            showSupportLocks2();
            return null;
        });
    }


    private Unit onRequestCameraInfoFailure(Function1<Boolean, Unit> success) {
        // Reports false so the retry path does not start playback.
        L.d(TAG, "connect p2p " + "requestCameraInfo failure");
        if (mIView != null) {
            mIView.showCameraInfoFailed();
        }
        success.invoke(false);
        return null;
    }

    private Unit onConnectResult(Function1<Boolean, Unit> success) {
        if (mIModel.isConnect()) {
            L.d(TAG, "connect p2p " + "requestCameraInfo success");
            success.invoke(true);
        } else {
            L.d(TAG, "connect p2p " + "requestCameraInfo failure");
            if (mIView != null) {
                mIView.showCameraInfoFailed();
            }
            success.invoke(false);
        }
        return null;
    }


    private Unit onTalkStarted() {
        if(mIView != null) {
            mIView.hideLoading();
        }
        // Ends in the speak path with true, which may answer the call and turn on the speaker.
        handleSpeak(true);
        return null;
    }

    private Unit onTalkFailure() {
        if(mIView != null) {
            mIView.hideLoading();
        }
        handleSpeak(false);
        return null;
    }

    private Unit onBindLockReceived(String lockId) {
        // showDoorLockView is called only from here in this class, so the lock view appears only
        // if this client had already answered when the bind list arrived.
        bindLockId = lockId;
        showDoorLockView();
        return null;
    }

    private Unit onPlayStarted() {
        if(mIView != null) {
            // The play view is told whether the call is answered so it can lay out accordingly.
            mIView.showCameraPlayView(isAccept());
        }
        return null;
    }

    private Unit onPlayFailure() {
        if(mIView != null) {
            mIView.showCameraInfoFailed();
        }
        return null;
    }

    private Unit onOpenDoorFailure() {
        // A failure after the call stopped being answered by this client is ignored.
        if (!isAccept()) {
            return null;
        }
        if (mIView != null) {
            mIView.hideLoading();
            mIView.showResetSlideUnlockView();
            mIView.showRemoteUnlockFailed();
        }
        return null;
    }

    private Unit onOpenDoorSuccess(Boolean success) {
        if (!isAccept()) {
            return null;
        }
        if (mIView != null) {
            // If the device supports none of the result, monitor or Bluetooth reports, no later
            // update would hide the loading, so it is hidden now; otherwise the loading stays
            // until one of those handlers hides it.
            if (!mIModel.isSupportRemoteUnlockResult() && !mIModel.isSupportRemoteUnlockMonitor() && !mIModel.isSupportRemoteUnlockBluetooth()) {
                mIView.hideLoading();
                L.i("DoorBellDirectCameraPresenter", "unlock success, no dp ");
            } else {
                L.i("DoorBellDirectCameraPresenter", "unlock success, waiting for dp update");
            }
            // The slider is reset and the accept-open view shown in both branches.
            mIView.showResetSlideUnlockView();
            mIView.showAcceptOpenView();
        }

        return null;
    }

    protected void showDoorLockView() {
        if (hasBindLock() && isAccept()) {
            if (mIView != null){
                mIView.showDoorLock();
            }
        }
    }

    private void showSlideUnlockView() {
        // Reset first so the coming round can show its one result.
        isShowedUnlockResult = false;
        if (mIView != null){
            mIView.showSlideUnlockView();
        }

    }

    private Unit onReplySuccess() {
        if (mIView != null){
            mIView.hideLoading();
            mIView.showReplySuccess();
            mIView.finishDoorBellCall();
        }
        return null;
    }

    private Unit onReplyFailure() {
        if (mIView != null) {
            mIView.hideLoading();
            mIView.showToast(R.string.fail);
        }

        return null;
    }

    private void startPlay(){
        if (mIView != null){
            // The status text is shown before the play request; onPlayStarted or onPlayFailure
            // then replaces it.
            mIView.showCameraInfoConnect(mContext.getString(R.string.ipc_status_stream));
        }
        mIModel.startPlay(() -> onPlayStarted(),
                () -> onPlayFailure());
    }

    @Override
    public void openDoorRequest() {
        // mIView is used unchecked, and isOpening is cleared right after sending rather than on
        // the result.
        mIView.showLoading();
        mIModel.openDoorRequest(bindLockId, success -> onOpenDoorSuccess(success), () -> onOpenDoorFailure());
        isOpening = false;
    }

    public void onPauseMute() {
        // Only an answered call has its speaker turned off.
        if (isAccept()) {
            turnOffSound();
        }
    }

    public void onResumeMute() {
        //非单对单通话
        if (isAccept()  && !mIModel.isOnlySingleTalk()) {
            // In single-talk mode the speaker stays off here and is turned on by handleSpeak
            // instead.
            turnOnSound();
        }
    }


    @Override
    public void stopMedia() {
        MediaUtils.stopMedia(mContext);
    }

    @Override
    public void finishDoorBellCall() {
        stopTalk();
        stopPlay();
        stopMedia();
        if (isAccept()){
            hangOff();
        }
        mIModel.disconnect();
    }

    @Override
    public void hangOff(){
        // Without a doorbell SDK instance nothing is hung up.
        if (ThingIPCSdk.getDoorbell() != null) {
            ThingIPCSdk.getDoorbell().getIPCDoorBellManagerInstance().hangupDoorBellCall(messageId);
        }
    }

    public void stopPlay(){
        // Stops only while playing; null callbacks mean no view update.
        if (mIModel.isPlaying()){
            mIModel.stopPlay(null, null);
        }
    }


    public void cancel(String mId){
        // Refuses the given call id, which need not be the current messageId.
        if (ThingIPCSdk.getDoorbell() != null){
            ThingIPCSdk.getDoorbell().getIPCDoorBellManagerInstance().refuseDoorBellCall(mId);
        }
    }

    @Override
    public boolean hasBindLock() {
        return !TextUtils.isEmpty(bindLockId);
    }

    @Override
    public int getSdkProvider() {
        return mIModel.getSdkProvider();
    }

    @Override
    public boolean isSupportHideVoiceChange() {
        return mIModel.isSupportHideVoiceChange();
    }

    @Override
    public void initMedia() {
        // Any exception from starting the bell is caught and dropped, so the call flow goes on
        // without the ringtone.
        try {
            long[] vibratePattern = {2000, 1000};
            MediaUtils.playMedia(mContext, true, true, vibratePattern, true, PlayMediaEnum.LONGBELL);
        } catch (Exception e) {

        }
    }

}
