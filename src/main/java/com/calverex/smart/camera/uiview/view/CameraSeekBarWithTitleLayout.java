package com.calverex.smart.camera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/** A titled slider of the camera panels with the value shown beside it; values move in steps within limits. */
public class CameraSeekBarWithTitleLayout extends LinearLayout {

    public interface SeekProgressListener {
        void onSeekProgress(View progressLay, int progress);

        void onSeekProgressListener(View progressLay, int progress);
    }

    private final TextView mTitle;
    private final TextView mShowProgress;
    private final SeekBar mSeekBar;
    private int mMin;
    private int mStep = 1;
    private SeekProgressListener mListener;

    public CameraSeekBarWithTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTitle = new TextView(context);
        mShowProgress = new TextView(context);
        mSeekBar = new SeekBar(context);
        addView(mTitle);
        addView(mShowProgress);
        addView(mSeekBar);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && mListener != null) {
                    mListener.onSeekProgress(CameraSeekBarWithTitleLayout.this, getProgress());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mListener != null) {
                    mListener.onSeekProgressListener(CameraSeekBarWithTitleLayout.this, getProgress());
                }
            }
        });
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setIconVisible(boolean left, boolean right) {
    }

    public void setProgressLimit(int min, int max) {
        mMin = min;
        mSeekBar.setMax(max - min);
    }

    public void setProgressStep(int step) {
        mStep = Math.max(1, step);
    }

    public void setProgress(int progress) {
        mSeekBar.setProgress(progress - mMin);
    }

    /** The slider's value, rounded to its step. */
    public int getProgress() {
        return mMin + Math.round(mSeekBar.getProgress() / (float) mStep) * mStep;
    }

    public SeekBar getSeekBar() {
        return mSeekBar;
    }

    public void setShowProgress(String text) {
        mShowProgress.setText(text);
    }

    public CharSequence getShowProgress() {
        return mShowProgress.getText();
    }

    public void setOnSeekProgressListener(SeekProgressListener listener) {
        mListener = listener;
    }
}
