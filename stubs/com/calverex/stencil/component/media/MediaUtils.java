// Stand-in for the vendor UI kit's ringing helper: rings with the platform's default ringtone and
// vibrates with the pattern, until stopped.
package com.calverex.stencil.component.media;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Vibrator;

public final class MediaUtils {
    private static Ringtone ringtone;
    private static PlayMediaEnum playing;

    private MediaUtils() {
    }

    public static synchronized void playMedia(Context context, boolean loop, boolean vibrate, long[] pattern, boolean sound, PlayMediaEnum kind) {
        stopMedia(context);
        if (sound) {
            ringtone = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
            if (ringtone != null) {
                ringtone.play();
            }
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(pattern, loop ? 0 : -1);
            }
        }
        playing = kind;
    }

    public static synchronized void stopMedia(Context context) {
        if (ringtone != null) {
            ringtone.stop();
            ringtone = null;
        }
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.cancel();
        }
        playing = null;
    }

    /** The ring that plays now, or null. */
    public static synchronized PlayMediaEnum getPlaying() {
        return playing;
    }
}
