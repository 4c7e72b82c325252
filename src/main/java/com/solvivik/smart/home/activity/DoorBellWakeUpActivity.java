/*
 * Full-screen incoming doorbell call page for the device named in the intent. init marks the
 * doorbell page as open, registers for events, styles the bars, starts connecting the player,
 * starts the ring service and listens for connectivity changes. From there the user can refuse,
 * answer (which unmutes, starts talking and swaps to the answered layout), open the device panel,
 * toggle the speaker, hang up or switch between video and voice. A timeout event closes the page.
 * onDestroy undoes init: it clears the open flag, unregisters, destroys the player, stops the ring
 * and restores the normal audio mode.
 */
package com.solvivik.smart.home.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.example.module_multi_ipc.listener.OnResultListener;
import com.calverex.smart.camera.push.DoorBellCallService;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.bean.DoorBellEventBean;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.common.Constants;
import com.solvivik.smart.home.R;
import com.solvivik.smart.home.databinding.ActivityDoorbellWakeUpBinding;
import com.solvivik.smart.manager.IPCDoorBellManager;
import com.solvivik.smart.network.NetWorkStateReceiver;
import com.solvivik.smart.tuya.utils.DeviceUtils;
import com.solvivik.smart.um.mfr.MusicService;
import com.solvivik.smart.utils.AppExecutors;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.smart.utils.SharedPreferenceUtil;
import com.solvivik.smart.utils.StatusBarUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 门铃唤醒页面
 */

@Route(path = "/home/DoorbellWakeUpActivity")
public class DoorBellWakeUpActivity extends BaseActivity<ActivityDoorbellWakeUpBinding, BaseViewModel> implements View.OnClickListener, NetWorkStateReceiver.ChangeListener {
    /**
     * Identifies the call for the refuse, answer and hang-up requests to the doorbell manager.
     */
    private String messageId;
    private String deviceId;
    private NetWorkStateReceiver networkReceiver;
    /**
     * Flipped by the video/voice button; refreshMediaMode derives the icon and the player
     * visibility from it.
     */
    private boolean isVideoMode = true;
    /**
     * Set only on answer, so pause and resume reach the player only during an answered call.
     */
    private boolean isAnswered = false;

    /**
     * Shared by every player call. Only onSuccess changes the UI, and it moves to the main thread
     * before hiding the error tip.
     */
    private OnResultListener resultListener = new OnResultListener() {
        @Override
        public void onSuccess() {


            LgUtil.logError("callPageDataplay   onSuccess");
            AppExecutors.getInstance().getMainThread().execute(() -> hideLoadingView()
            );
        }

        @Override
        public void onError(int code) {
            LgUtil.logError("callPageDataplay  onError   code=" + code);
        }

        @Override
        public void onResult(Object result) {
            LgUtil.logError("callPageDataplay  onResult   result=" + JSON.toJSONString(result));

        }
    };

    private void loadDevice() {
        messageId = getIntent().getStringExtra(Constant.doorBellMessageId);
        deviceId = getIntent().getStringExtra("device_id");

        LgUtil.logError("wwwwwwwwwwwwwwwww       messageId=" + messageId + "    devId=" + deviceId);
        // Without a device id, the player is never initialized or connected and the name fields
        // are not set.
        if (TextUtils.isEmpty(deviceId)) return;

        binding.playView.initPlayer();
        binding.playView.setDeviceId(deviceId);
        binding.playView.connect(resultListener);
        binding.playView.setVideoClarity(2, resultListener);

        DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(deviceId);

        // An unknown device leaves both the name text and the title empty.
        binding.deviceNameText.setText(deviceBean == null ? "" : deviceBean.getName());
        titleBar.setTitle(deviceBean == null ? "" : deviceBean.getName());
    }

    private void showAnsweredState() {
        binding.doorBellAnswerLayout.setVisibility(View.GONE);
        binding.answerSuccessLayout.setVisibility(View.VISIBLE);

        refreshMediaMode();
    }

    private void refreshMediaMode() {
        binding.videoIcon.setImageResource(isVideoMode ? R.drawable.icon_door_video : R.drawable.icon_door_vioce);
        binding.voiceIcon.setVisibility(isVideoMode ? View.GONE : View.VISIBLE);
        binding.playView.setVisibility(isVideoMode ? View.VISIBLE : View.GONE);
        // The title hidden in setupStatusBar becomes visible the first time this runs, which
        // happens on answer or on a mode switch.
        toolbarView.findViewById(R.id.tvTitle).setVisibility(View.VISIBLE);
        titleBar.setTitleColor(getResources().getColor(R.color.white));
    }

    private void setupStatusBar() {
        Constants.enabled = false;
        toolbarView.findViewById(R.id.tvTitle).setVisibility(View.GONE);
        StatusBarUtil.fitStatusBarColor(this, R.color.c_202020);
        setTitleBarColor(getResources().getColor(R.color.c_202020));
        titleBar.setTitleColor(getResources().getColor(R.color.white));
        titleBar.setLeftIcon(R.drawable.icon_doorbell_wake_up_left);
    }

    private void bindClickListeners() {
        binding.hangUpLayout.setOnClickListener(this);
        binding.answerLayout.setOnClickListener(this);
        binding.panelIcon.setOnClickListener(this);
        binding.handsFreeLayout.setOnClickListener(this);
        binding.doorHangUpLayout.setOnClickListener(this);
        binding.doorVideoLayout.setOnClickListener(this);
    }

    private void registerNetworkReceiver() {
        // The receiver is created once and reused; registration happens on each call.
        if (networkReceiver == null) {
            networkReceiver = new NetWorkStateReceiver();
            networkReceiver.setChangeListener(this);
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, filter);
    }

    private void unregisterNetworkReceiver() {
        // Unregisters only if a receiver was ever created.
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
    }

    /**
     * Communication mode is set before toggling, and the icon is chosen from the speaker state read back
     * after the toggle.
     */
    private void toggleHandsFree() {
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setSpeakerphoneOn(!audioManager.isSpeakerphoneOn());
        binding.handsFreeIcon.setImageResource(audioManager.isSpeakerphoneOn() ? R.drawable.icon_door_hands_free : R.drawable.icon_door_normal_sound);
    }

    @Override
    public void onNetworkChanged() {
        // The flag defaults to false, so a reconnect happens only after another component stored
        // an error. Clearing it first means later broadcasts do nothing until the error is stored
        // again.
        boolean hasError = SharedPreferenceUtil.getInstance().get(Constant.doorBellError, Boolean.FALSE).booleanValue();
        if (binding.playView != null && hasError) {
            LgUtil.logError("wwwwwwwwwwwwwwww       callback ");
            SharedPreferenceUtil.getInstance().put(Constant.doorBellError, false);
            // The tip stays visible until the reconnect reports success through
            // resultListener.onSuccess.
            binding.errorTipsText.setVisibility(View.VISIBLE);
            binding.playView.destroyPlayer();
            binding.playView.initPlayer();
            binding.playView.setDeviceId(deviceId);
            binding.playView.connect(resultListener);
        }
    }

    @Override
    public String getToolBarTitle() {
        return getIntent().getStringExtra("title");
    }

    @Override
    public void init() {
        // Stays true for the life of this page and is set back to false in onDestroy.
        SharedPreferenceUtil.getInstance().put(Constant.doorBellOpen, true);
        EventBus.getDefault().register(this);

        setupStatusBar();
        loadDevice();
        bindClickListeners();

        // The ring service starts when the page opens and is stopped on refuse, answer or destroy.
        startService(new Intent(this, MusicService.class));
        registerNetworkReceiver();
    }

    @Override
    public ActivityDoorbellWakeUpBinding createBinding(LayoutInflater inflater) {
        return ActivityDoorbellWakeUpBinding.inflate(inflater);
    }

    @Override
    public void onClick(View view) {
        // Refuse: the call service's ringing is stopped only when its shared instance exists, then
        // the call is refused, the ring service is stopped and the page closes.
        if (view.getId() == R.id.rl_hang_up) {
            //拒接电话
            if (DoorBellCallService.getSharedInstance() != null) {
                DoorBellCallService.getSharedInstance().stopRinging();
            }
            IPCDoorBellManager.getInstance().refuseCall(messageId);
            stopService(new Intent(this, MusicService.class));
            finish();
        } else if (view.getId() == R.id.rl_answer) {
            // Set before the player calls so that later onPause and onResume calls pause and
            // resume the answered stream.
            isAnswered = true;
            stopService(new Intent(this, MusicService.class));
            //接听电话
            IPCDoorBellManager.getInstance().answerCall(messageId);
            //开启声音
            binding.playView.setMute(false, resultListener);
            binding.playView.startTalk(resultListener);
            showAnsweredState();
        } else if (view.getId() == R.id.iv_door_panel) {
            // The player is released before the device page opens, and finish is posted so the
            // page closes only after openDevice has returned.
            if (binding.playView != null) {
                binding.playView.destroyPlayer();
            }
            DeviceUtils.openDevice(this, deviceId);
            new Handler().post(this::finish);
        } else if (view.getId() == R.id.rl_door_hands_free) {
            //免提
            toggleHandsFree();
        } else if (view.getId() == R.id.rl_door_hang_up) {
            //结束通话
            IPCDoorBellManager.getInstance().hangupCall(messageId);
            // The ring service is not stopped here; onDestroy stops it when the page finishes.
            finish();
        } else if (view.getId() == R.id.rl_door_video) {
            //切换视频/语音
            isVideoMode = !isVideoMode;
            refreshMediaMode();
        }
    }

    private void hideLoadingView() {
        binding.errorTipsText.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These flags let the call appear over the lock screen, wake the display and keep it on
        // while the page is shown.
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                        WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
        );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SharedPreferenceUtil.getInstance().put(Constant.doorBellOpen, false);
        EventBus.getDefault().unregister(this);

        binding.playView.destroyPlayer();

        unregisterNetworkReceiver();
        stopService(new Intent(this, MusicService.class));
        ((AudioManager) getSystemService(AUDIO_SERVICE)).setMode(AudioManager.MODE_NORMAL);
        Constant.switchFlag = false;
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Before answering, the stream is neither paused nor resumed.
        if (binding.playView != null && isAnswered) {
            binding.playView.pausePlay(resultListener);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (binding.playView != null && isAnswered) {
            binding.playView.resumePlay(resultListener);
        }
    }

    /**
     * Runs on the main thread for each doorbell event; a timed-out event closes the page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void thirdLogin(DoorBellEventBean doorBellEventBean) {
        if (doorBellEventBean != null && doorBellEventBean.isTimeOut()) {
            finish();
        }
    }
}
