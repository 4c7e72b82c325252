/*
 * Bridges a React Native camera view to the device SDK so each inflated PlayView can be told,
 * through the "control" prop, to play, talk, mute or replay a camera identified by device id. Prop
 * maps are turned into plain maps in handleControl, which records the view under its device id in
 * PlayViewManager and then routes the action. Play requests pass through TelecomManager's
 * data-flow check, and on success end in play, which starts the stream and arms a 10-second
 * timeout. On host destroy, every view registered through setPlayViews is released and the
 * registry is cleared.
 */
package com.example.module_multi_ipc.viewmanager;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.example.module_multi_ipc.R;
import com.example.module_multi_ipc.listener.OnResultListener;
import com.example.module_multi_ipc.manager.EventManager;
import com.example.module_multi_ipc.manager.PlayViewManager;
import com.example.module_multi_ipc.view.PlayView;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.solvivik.smart.telecom.TelecomManager;
import com.solvivik.smart.tuya.utils.DeviceUtils;
import com.solvivik.smart.utils.AppExecutors;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.smart.utils.RNDataUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nullable;

import org.jetbrains.annotations.NotNull;

/**
 * Also registers itself as a lifecycle listener so host destruction can tear down the playing
 * views.
 */
public class CameraViewModule extends SimpleViewManager<View> implements LifecycleEventListener {



    /**
     * Stays null when the constructor got a null context; the "replay" action then returns without
     * playing.
     */
    private ReactApplicationContext applicationContext;


    /**
     * Holds only the timeout task from the most recent call to play; each call replaces it.
     */
    private TimerTask timerTask;
    /**
     * Shared by every non-"doubleDevice" action: each one adds its view under its device id here
     * and then hands the whole map to PlayViewManager.setPlayViews.
     */
    private HashMap<String, PlayView> playViewHashMap = new HashMap<>();
    private int count = 0;

    /**
     * The listener is registered and the context stored only for a non-null context.
     */
    public CameraViewModule(ReactApplicationContext reactApplicationContext) {
        super();
        if (reactApplicationContext != null) {
            reactApplicationContext.addLifecycleEventListener(this);
            this.applicationContext = reactApplicationContext;
        }
    }


    /**
     * React sets this prop with a map holding "deviceId" and "action"; handling is posted to the
     * main thread instead of running inside the prop setter.
     */
    @ReactProp(name = "control")
    public void control(PlayView playView, @Nullable ReadableMap readableMap) {
        AppExecutors.getInstance().getMainThread().execute(() -> handleControl(readableMap, playView));
    }


    /**
     * Each view is inflated from the camera layout without a parent, and its view model is
     * initialised before React attaches it.
     */
    @NotNull
    @Override
    protected View createViewInstance(@NonNull ThemedReactContext themedReactContext) {
        PlayView playView = (PlayView) LayoutInflater.from(themedReactContext).inflate(R.layout.camera_view, null);
        playView.initViewModel();
        return playView;
    }

    @Override
    public void initialize() {
        super.initialize();
    }

    @Override
    public void onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy();
    }

    /**
     * Releases the view model of every view in PlayViewManager's play-view map and then clears the
     * manager, but only when that map is non-null and non-empty.
     */
    @Override
    public void onHostDestroy() {
        LgUtil.logWarn("doubleIpc CameraViewModule onHostDestroy");
        HashMap<String, PlayView> playViewHashMap = PlayViewManager.getInstance().getPlayViews();
        if (playViewHashMap != null && playViewHashMap.size() > 0) {
            try {
                // Copies the keys so releasing views does not iterate the live key set; an
                // exception stops the loop for the remaining views, but clearAll below still runs.
                ArrayList<String> devIds = new ArrayList<>(playViewHashMap.keySet());
                for (String devId : devIds) {
                    PlayView playView = playViewHashMap.get(devId);
                    playView.releaseViewModel();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            PlayViewManager.getInstance().clearAll();
        }
    }

    @Override
    public void onHostPause() {
        LgUtil.logWarn("doubleIpc CameraViewModule onHostPause");
    }

    @Override
    public void onHostResume() {
        LgUtil.logWarn("doubleIpc CameraViewModule onHostResume");

    }


    /**
     * Needs both "deviceId" and "action" as non-empty strings, otherwise nothing happens; any
     * exception, such as a non-string value failing the cast, is caught and printed.
     */
    private void handleControl(ReadableMap readableMap, PlayView playView) {
        try {
            HashMap<String, Object> map = RNDataUtil.toMap(readableMap);
            if (map != null) {
                if (map.containsKey("deviceId") && map.containsKey("action")) {
                    String devId = (String) map.get("deviceId");//当前点击的摄像头id
                    String control = (String) map.get("action");
                    LgUtil.logWarn("四分屏面板控制回调：deviceId=" + devId + "   control=" + control);
                    if (!TextUtils.isEmpty(devId) && !TextUtils.isEmpty(control)) {
                        // The view is bound to the device before any branch, so even an
                        // unrecognised action changes its device id.
                        playView.setDeviceId(devId);
                        // "doubleDevice" uses the separate cached-view map from PlayViewManager,
                        // not this class's map.
                        if ("doubleDevice".equals(control)) {
                            HashMap<String, PlayView> playViewHashMap = PlayViewManager.getInstance().getCachedPlayViews();
                            // A device already shown in another cached view must have its old P2P
                            // session torn down before this view can play it.
                            if (playViewHashMap.containsKey(devId)) {
                                AppExecutors.getInstance().getMainThread().execute(() -> stopExistingPreview(playViewHashMap, devId, playView));
                            } else {
                                // First time for this device: the view is cached and playback is
                                // posted to the main thread right away.
                                playViewHashMap.put(devId, playView);
                                PlayViewManager.getInstance().setCachedPlayViews(playViewHashMap);
                                onDeviceResultListener listener = new onDeviceResultListener();
                                AppExecutors.getInstance().getMainThread().execute(() -> resumePlay(playView, devId, listener));
                            }
                        } else {
                            playViewHashMap.put(devId, playView);
                            PlayViewManager.getInstance().setPlayViews(playViewHashMap);
                            onDeviceResultListener listener = new onDeviceResultListener();
                            // Each action string maps to one PlayView call; an action matching
                            // none of them still leaves the view registered in the map.
                            if (control.equals("play")) {
                                // An unknown device id gives a null bean, and the method returns
                                // without playing or reporting an error.
                                DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
                                if (deviceBean == null) {
                                    return;
                                }
                                TelecomManager.getInstance().startVideoStream(deviceBean, isUserFlowFlag -> playIfUserFlow(deviceBean, playView, devId, listener, isUserFlowFlag));
                            } else if (control.equals("talk")) {
                                playView.queryStatus(listener);//对讲
                            } else if (control.equals("stopTalk")) {
                                playView.setPlayListener(listener);//停止对讲
                            } else if (control.equals("mute")) {
                                playView.setMute(true, listener);//静音
                            } else if (control.equals("un-mute")) {
                                playView.setMute(false, listener);//开启声音
                            } else if (control.equals("replay")) {
                                // Replay also needs the application context, because the card
                                // check takes the current activity.
                                DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
                                if (deviceBean == null || applicationContext == null) {
                                    return;
                                }
                                // Unlike "play", this goes through checkCardAndRoute with the
                                // value 1, and its callback result decides between playing and
                                // posting "playErrorMessage".
                                TelecomManager.getInstance().checkCardAndRoute(applicationContext.getCurrentActivity(), deviceBean, 1, isUserFlowFlag -> playOrReportError(playView, devId, listener, isUserFlowFlag));
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the stream and schedules a check 10 seconds later; if the view's played flag is still
     * false by then, "playErrorMessage" is posted with the device id.
     */
    public void play(PlayView playView, String devId, onDeviceResultListener onDeviceResultListener) {
        LgUtil.logError("11111111111111  devId=" + devId);
        try {
            //标记重试次数
            playView.retryCount = 0;
            // The retry counter is reset first, so each new play request starts counting retries
            // from zero.
            playView.startPlay(onDeviceResultListener);
            //播放超时处理
            timerTask = new TimerTask() {

                @Override
                public void run() {
                    // Example: a call to play at t=0 is checked at t=10s; if the stream never set
                    // played, the error event goes out once and the task is not rescheduled.
                    if (!playView.played) {
                        Log.e("播放状态", "失败 ");
                        EventManager.getInstance().postStringEvent("playErrorMessage", devId);
                    }
                }

            };
            // Runs on the scheduled IO executor, so the check does not block the main thread.
            AppExecutors.getInstance().getScheduledIO().schedule(timerTask, 10L, TimeUnit.SECONDS);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Passed to every PlayView call; only onSuccess does anything, and it just logs, so errors and
     * results are ignored here.
     */
    class onDeviceResultListener implements OnResultListener {

        public onDeviceResultListener() {
        }

        @Override
        public void onError(int code) {

        }

        @Override
        public void onSuccess() {

            Log.e("success", "onSuccess: ");
        }


        @Override
        public void onResult(Object data) {

        }

    }

    /**
     * The name React Native uses to find this view manager.
     */
    @NonNull
    @Override
    public String getName() {
        return "CameraViewModule";
    }



    /**
     * Runs only when the cache holds a non-null view with a non-null P2P session for the device;
     * otherwise nothing happens and the new view does not play.
     */
    private void stopExistingPreview(HashMap<String, PlayView> cachedPlayViews, String devId, PlayView playView) {
        PlayView cachedView = cachedPlayViews.get(devId);
        if (cachedView != null) {
            IThingSmartCameraP2P p2p = cachedView.getP2p();
            if (p2p != null) {
                // Talk and local recording are stopped before the preview, so the session is idle
                // before it is disconnected.
                if (p2p.isTalking()) {
                    p2p.stopAudioTalk(null);
                }
                if (p2p.isRecording()) {
                    p2p.stopRecordLocalMp4(null);
                }
                // The disconnect runs whether stopping the preview succeeds or fails, so the old
                // session is always disconnected.
                p2p.stopPreview(new OperationDelegateCallBack() {

                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        // After the disconnect, in either outcome, the old session's listener is
                        // removed, the session is destroyed, and the new view replaces the old one
                        // in the cache before play is posted.
                        p2p.disconnect(new OperationDelegateCallBack() {

                            @Override
                            public void onSuccess(int sessionId, int requestId, String data) {
                                p2p.removeOnP2PCameraListener();
                                p2p.destroyP2P();
                                cachedPlayViews.put(devId, playView);
                                PlayViewManager.getInstance().setCachedPlayViews(cachedPlayViews);
                                onDeviceResultListener listener = new onDeviceResultListener();
                                AppExecutors.getInstance().getMainThread().execute(() -> resumePlay(playView, devId, listener));
                            }

                            @Override
                            public void onFailure(int sessionId, int requestId, int errCode) {
                                p2p.removeOnP2PCameraListener();
                                p2p.destroyP2P();
                                cachedPlayViews.put(devId, playView);
                                PlayViewManager.getInstance().setCachedPlayViews(cachedPlayViews);
                                onDeviceResultListener listener = new onDeviceResultListener();
                                // A failed disconnect goes through startPlay and a successful one
                                // through resumePlay; both simply call play, so the result is the
                                // same.
                                AppExecutors.getInstance().getMainThread().execute(() -> startPlay(playView, devId, listener));
                            }
                        });
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        // Same teardown as the success branch above; a failed preview stop still
                        // disconnects and replaces the cached view.
                        p2p.disconnect(new OperationDelegateCallBack() {
                            @Override
                            public void onSuccess(int sessionId, int requestId, String data) {
                                p2p.removeOnP2PCameraListener();
                                p2p.destroyP2P();
                                cachedPlayViews.put(devId, playView);
                                PlayViewManager.getInstance().setCachedPlayViews(cachedPlayViews);
                                onDeviceResultListener listener = new onDeviceResultListener();
                                AppExecutors.getInstance().getMainThread().execute(() -> resumePlay(playView, devId, listener));
                            }

                            @Override
                            public void onFailure(int sessionId, int requestId, int errCode) {
                                p2p.removeOnP2PCameraListener();
                                p2p.destroyP2P();
                                cachedPlayViews.put(devId, playView);
                                PlayViewManager.getInstance().setCachedPlayViews(cachedPlayViews);
                                onDeviceResultListener listener = new onDeviceResultListener();
                                AppExecutors.getInstance().getMainThread().execute(() -> startPlay(playView, devId, listener));
                            }
                        });
                    }
                });
            }
        }
    }

    /**
     * startPlay, resumePlay and retryPlay all delegate to play unchanged.
     */
    private void startPlay(PlayView playView, String devId, onDeviceResultListener listener) {
        play(playView, devId, listener);
    }

    private void resumePlay(PlayView playView, String devId, onDeviceResultListener listener) {
        play(playView, devId, listener);
    }

    /**
     * Callback for the "replay" card check: true posts play to the main thread, false posts
     * "playErrorMessage" for the device.
     */
    private void playOrReportError(PlayView playView, String devId, onDeviceResultListener listener, boolean isUserFlowFlag) {
        if (isUserFlowFlag) {
            AppExecutors.getInstance().getMainThread().execute(() -> startPlay(playView, devId, listener));
        } else {
            EventManager.getInstance().postStringEvent("playErrorMessage", devId);
        }
    }

    private void retryPlay(PlayView playView, String devId, onDeviceResultListener listener) {
        play(playView, devId, listener);
    }

    /**
     * Callback for the "play" data-flow check: it logs the device name and the "ipc_sim_num"
     * value, then plays or posts "playErrorMessage" in the same way as playOrReportError.
     */
    private void playIfUserFlow(DeviceBean deviceBean, PlayView playView, String devId, onDeviceResultListener listener, boolean isUserFlowFlag) {
        LgUtil.logError("视频流播放：isUserFlowFlag=" + isUserFlowFlag + "   devname=" + deviceBean.getName() + "   iccid=" + DeviceUtils.getValueByDPCode(deviceBean, "ipc_sim_num"));
        if (isUserFlowFlag) {
            AppExecutors.getInstance().getMainThread().execute(() -> retryPlay(playView, devId, listener));
        } else {
            EventManager.getInstance().postStringEvent("playErrorMessage", devId);
        }
    }
}
