package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCPTZ;
import com.calverex.smart.camera.audiomanager.show.bean.AudioBean;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.panelmore.activity.DoorbellVoiceSetActivity;
import com.calverex.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The doorbell's voices: the list and the chosen one are the camera's data points; a voice's audio
 * is fetched from its address and played to preview it.
 */
public class DoorbellVoiceSetPresenter {
    private static final String TAG = "DoorbellVoiceSetPresenter";
    /** The voices the doorbell holds, as a JSON list of {id, name, url}. */
    static final String DP_VOICE_LIST = "doorbell_voice_list";
    /** The id of the voice the doorbell plays. */
    static final String DP_VOICE_ID = "doorbell_voice_id";

    private final DoorbellVoiceSetActivity view;
    private final IThingIPCPTZ camera;
    private List<AudioBean> audios = new ArrayList<>();
    private long checkId = -1;
    private MediaPlayer player;

    public DoorbellVoiceSetPresenter(Context context, DoorbellVoiceSetActivity view, String devId) {
        this.view = view;
        this.camera = ThingIPCSdk.getPTZInstance(devId);
        // Answered after the screen has built its list, as the device's answer would come.
        new Handler(Looper.getMainLooper()).post(this::load);
    }

    private void load() {
        if (camera != null) {
            String list = camera.getCurrentValue(DP_VOICE_LIST, String.class);
            if (list != null) {
                audios = JSON.parseArray(list, AudioBean.class);
            }
            Number id = camera.getCurrentValue(DP_VOICE_ID, Number.class);
            if (id != null) {
                checkId = id.longValue();
            }
        }
        view.updateData(audios, checkId);
        view.hideLoading();
    }

    public long getCheckId() {
        return checkId;
    }

    /** The doorbell is told at once; if it refuses, the previous choice shows again. */
    public void chooseAudio(long id) {
        if (camera == null || id == checkId) {
            return;
        }
        long previous = checkId;
        checkId = id;
        camera.publishDps(DP_VOICE_ID, id, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                L.e(TAG, "chooseAudio failed: " + error);
                checkId = previous;
                view.updateData(audios, checkId);
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    public boolean isPlaying() {
        return player != null;
    }

    public void downloadAndPlay(AudioBean audioBean) {
        stopPlay();
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(audioBean.getUrl());
            mediaPlayer.setOnPreparedListener(mp -> {
                mp.start();
                view.setAnimAudio(audioBean);
            });
            mediaPlayer.setOnCompletionListener(mp -> stopPlay());
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                stopPlay();
                return true;
            });
            player = mediaPlayer;
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            L.e(TAG, "cannot play " + audioBean.getUrl() + ": " + e.getMessage());
            mediaPlayer.release();
            player = null;
        }
    }

    public void stopPlay() {
        if (player != null) {
            player.release();
            player = null;
            view.setAnimAudio(null);
        }
    }

    public void onDestroy() {
        stopPlay();
    }
}
