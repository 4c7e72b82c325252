package com.calverex.smart.ipc.messagecenter.videoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

/** A media message's play bar: its position as "mm:ss/mm:ss", and a seek bar the user drags to seek. */
public class VideoPlayerController extends LinearLayout {

    public enum VideoProgressState {
        START, STOP
    }

    public interface MediaPlayerControlImpl {
        void onPlay();

        void onProgress(VideoProgressState state, int progress);
    }

    private final SeekBar seekBar;
    private final TextView progressText;
    private MediaPlayerControlImpl mediaControl;

    public VideoPlayerController(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        seekBar = new SeekBar(context);
        progressText = new TextView(context);
        addView(seekBar);
        addView(progressText);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                if (mediaControl != null) mediaControl.onProgress(VideoProgressState.START, bar.getProgress());
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                if (mediaControl != null) mediaControl.onProgress(VideoProgressState.STOP, bar.getProgress());
            }
        });
    }

    public void setMediaControl(MediaPlayerControlImpl mediaControl) {
        this.mediaControl = mediaControl;
    }

    public void setProgressMax(int max) {
        seekBar.setMax(max);
    }

    public void setProgressBar(int progress, int secondaryProgress) {
        seekBar.setProgress(progress);
        seekBar.setSecondaryProgress(secondaryProgress);
    }

    /** Times in milliseconds. */
    public void setPlayProgressTxt(int progress, int duration) {
        progressText.setText(time(progress) + "/" + time(duration));
    }

    private static String time(int ms) {
        int seconds = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
