/*
 * Started service that plays the raw longbell sound once per start request, replaces any playback
 * already running, and frees the player when destroyed; binding is not supported.
 */
package com.solvivik.smart.um.mfr;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.solvivik.tuya.R;

public class MusicService extends Service {

    private MediaPlayer player;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 服务销毁时停止播放
        if (player != null) {
            // Stop, release and null in that order so a later onStart skips the already released
            // player.
            player.stop();
            player.release();
            player = null;
        }
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        // 使用create传入资源直接得到一个MediaPlayer对象
        if (player != null) {
            player.stop();
            player.release();
        }
        player = MediaPlayer.create(this, R.raw.longbell);
        player.start();
    }
}
