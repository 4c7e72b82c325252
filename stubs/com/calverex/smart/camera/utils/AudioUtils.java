// Stand-in for the vendor camera utility library's audio helper: the audio mode and the audio focus
// that a camera screen holds while in front.
package com.calverex.smart.camera.utils;

import android.content.Context;
import android.media.AudioManager;

public final class AudioUtils {
    private AudioUtils() {
    }

    /** 0: normal (speaker), else in-call (earpiece). */
    public static void choiceAudioModel(Context context, int model) {
        AudioManager manager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (manager != null) {
            manager.setMode(model == 0 ? AudioManager.MODE_NORMAL : AudioManager.MODE_IN_COMMUNICATION);
        }
    }

    /** Takes the audio focus, so music elsewhere pauses. */
    public static void pauseMusic(Context context, AudioManager.OnAudioFocusChangeListener listener) {
        AudioManager manager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (manager != null) {
            manager.requestAudioFocus(listener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
    }

    public static void dispose(Context context, AudioManager.OnAudioFocusChangeListener listener) {
        AudioManager manager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (manager != null) {
            manager.abandonAudioFocus(listener);
        }
    }
}
