package com.calverex.smart.uispecs.component;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

/**
 * The UI kit's value slider: a platform seek bar between a minimum and a maximum in steps, with the
 * unit it shows its value in.
 */
public class SeekBar extends android.widget.SeekBar {

    public interface OnProgressChangeListener {
        void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser);

        void onStartTrackingTouch(SeekBar seekBar);

        void onStopTrackingTouch(SeekBar seekBar);
    }

    private int step = 1;
    private int scale;
    private int progressType;
    private String unit;
    private String targetUnit;
    private boolean indicatorPopupEnabled = true;
    private boolean snapping;

    public SeekBar(Context context) {
        super(context);
    }

    public SeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(android.widget.SeekBar seekBar, int progress, boolean fromUser) {
                // A dragged value snaps to the nearest step above the minimum.
                if (fromUser && step > 1) {
                    int snapped = getMin() + Math.round((progress - getMin()) / (float) step) * step;
                    if (snapped != progress && snapped <= getMax()) {
                        snapping = true;
                        try {
                            setProgress(snapped);
                        } finally {
                            snapping = false;
                        }
                        return;
                    }
                }
                listener.onProgressChanged(SeekBar.this, progress, fromUser || snapping);
            }

            @Override
            public void onStartTrackingTouch(android.widget.SeekBar seekBar) {
                listener.onStartTrackingTouch(SeekBar.this);
            }

            @Override
            public void onStopTrackingTouch(android.widget.SeekBar seekBar) {
                listener.onStopTrackingTouch(SeekBar.this);
            }
        });
    }

    public void setStep(int step) {
        this.step = Math.max(1, step);
        setKeyProgressIncrement(this.step);
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    /** 0 shows the plain value, 1 a percentage. */
    public void setProgressType(int progressType) {
        this.progressType = progressType;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setTargetUnit(String targetUnit) {
        this.targetUnit = targetUnit;
    }

    public void setIndicatorPopupEnabled(boolean enabled) {
        this.indicatorPopupEnabled = enabled;
    }

    public void setIndicatorTextColor(int color) {
    }

    public void setThumbColor(int color, int strokeColor) {
        setThumbTintList(ColorStateList.valueOf(strokeColor));
    }

    public void setTrackColor(int color) {
        setProgressTintList(ColorStateList.valueOf(color));
    }
}
