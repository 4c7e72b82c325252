/*
 * A custom bar that draws a rounded background, a rounded fill sized by progress/max, a small
 * thumb just inside the fill's end, and the numeric progress near the left edge. onMeasure must
 * run before any drawing, because it sets width and height, creates backgroundRect and computes
 * the text baseline. Dragging sets progress from the touch x, reports each value through
 * onProgress and reports the final one through onProgressEnd on release.
 */
package com.solvivik.smart.device.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.solvivik.smart.device.R;
import com.solvivik.smart.utils.DpUtils;
import com.solvivik.smart.utils.ViewUtil;

public class VolumeSeekBar extends View {

    private Paint progressPaint = new Paint();
    private Paint backgroundPaint = new Paint();
    private Paint textPaint = new Paint();
    private Paint thumbPaint = new Paint();

    /**
     * Held in pixels; both init and setTextSize convert from sp before storing it.
     */
    private float textSize;
    private int textPadding;
    private int textColor = Color.WHITE;
    private int radius = DpUtils.dp2px(10);
    private int width, height;
    private int progressColor = Color.BLUE;
    private int backgroundColor = Color.WHITE;
    private boolean enabled = true;

    /**
     * A value of 50 with max 100 draws the bar half filled.
     */
    private int progress = 50;
    private int max = 100;
    private RectF progressRect = new RectF();
    /**
     * Remains null until the first onMeasure, so draw depends on measurement having happened.
     */
    private RectF backgroundRect;
    private RectF thumbRect = new RectF();
    private float textBaseline;
    private OnProgressChange progressListener;
    /**
     * All three are pixel sizes converted from dp in init.
     */
    private int thumbHeight, thumbInset, thumbOffset;

    public VolumeSeekBar(Context context) {
        super(context);
        init();
    }

    public VolumeSeekBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VolumeSeekBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs from every constructor, so the paints get the field defaults before any setter can
     * change them.
     */
    private void init() {

        backgroundPaint.setStrokeCap(Paint.Cap.ROUND);
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.FILL);

        progressPaint.setColor(progressColor);
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setAntiAlias(true);

        textPaint.setColor(textColor);
        textSize = DpUtils.sp2px(16);
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);

        textPadding = DpUtils.dp2px(15);

        thumbHeight = DpUtils.dp2px(12);
        thumbInset = DpUtils.dp2px(4);
        thumbOffset = DpUtils.dp2px(7);
        thumbPaint.setColor(getResources().getColor(R.color.white_10));
        thumbPaint.setStyle(Paint.Style.FILL);
        thumbPaint.setStrokeCap(Paint.Cap.ROUND);
        thumbPaint.setAntiAlias(true);

    }

    @Override
    public void draw(Canvas canvas) {
        // The View's own background is drawn first, then background, fill, thumb and text are
        // layered in that order.
        super.draw(canvas);
        drawBackground(canvas);
        drawProgress(canvas);
    }

    private void drawBackground(Canvas canvas) {
        backgroundRect.set(0, 0, width, height);
        canvas.drawRoundRect(backgroundRect, radius, radius, backgroundPaint);
    }

    private void drawProgress(Canvas canvas) {
        // The float cast prevents integer division; for example progress 30, max 100 and width 300
        // give p 0.3 and w 90.
        float p = ((float) progress) / max;
        float w = width * p;
        progressRect.set(0, 0, w, height);
        canvas.drawRoundRect(progressRect, radius, radius, progressPaint);
        drawThumb(canvas, w);
        drawText(canvas, w);


    }

    private void drawText(Canvas canvas, float w) {
        // while the progress bar does not reach the text, use the title colour instead
        if (w < textPadding + textSize / 2) {
            textPaint.setColor(getResources().getColor(R.color.titleColor));
        } else {
            textPaint.setColor(textColor);
        }
        // The text is drawn at x = textPadding on the baseline computed in onMeasure.
        canvas.drawText(String.valueOf(progress), textPadding, textBaseline, textPaint);
    }

    private void drawThumb(Canvas canvas, float w) {
        // For example, height 40 and thumbHeight 12 give inset 20 - 6 = 14, so the thumb spans y 7
        // to 33; it is thumbInset wide and ends thumbOffset left of the fill's end.
        int inset = (height >> 1) - (thumbHeight >> 1);
        thumbRect.set(w - thumbInset - thumbOffset, inset >> 1, w - thumbOffset, height - (inset >> 1));
        canvas.drawRoundRect(thumbRect, 5, 5, thumbPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        width = ViewUtil.measureSize(widthMeasureSpec);
        height = ViewUtil.measureSize(heightMeasureSpec);
        setMeasuredDimension(width, height);

        backgroundPaint.setStrokeWidth(height);
        progressPaint.setStrokeWidth(height);

        // Created only on the first measure; drawBackground resets its bounds on every draw
        // anyway.
        if (backgroundRect == null) {
            backgroundRect = new RectF(0, 0, width, height);
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float bottom = fm.bottom;
        float textHeight = bottom - fm.top;
        // This centres the text vertically; for example height 40 with top -15 and bottom 4 gives
        // textHeight 19, s 10.5 and baseline 25.5.
        float s = ((height - textHeight) / 2);
        textBaseline = height - s - bottom;

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the event unconsumed, so the gesture is not tracked while the bar
        // is disabled.
        if (!enabled) {
            return false;
        }
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A press changes nothing, but the method still returns true for it, and that
                // keeps the MOVE and UP events of the gesture coming.
                event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                float x = event.getX();
                // For example, width 300 and x 90 give p 0.3 and a new value of 30; the int cast
                // truncates toward zero.
                float p = (x - 0) / width;
                int max = (int) (this.max * p);
                // A touch left of the bar, or past its right end, is ignored rather than clamped,
                // so the value stays at its last in-range position.
                if (max < 0) {
                    return false;
                }
                if (max > this.max) {
                    return false;
                }
                progress = max;
                if (progressListener != null) {
                    progressListener.onProgress(progress);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // The release reports the current progress even when no move event has changed it.
                if (progressListener != null) {
                    progressListener.onProgressEnd(progress);
                }
                break;
        }
        return true;
    }

    @Override
    public void setBackgroundColor(int backgroundColor) {
        // This only recolours the paint; unlike the View method it overrides, it leaves the view's
        // background drawable alone.
        this.backgroundColor = backgroundColor;
        backgroundPaint.setColor(backgroundColor);
        invalidate();
    }

    public void setEnable(boolean enable) {
        this.enabled = enable;
    }

    /**
     * No redraw is triggered; the new max takes effect at the next draw.
     */
    public void setMax(int max) {
        this.max = max;
    }

    public void setOnProgressChange(OnProgressChange progressListener) {
        this.progressListener = progressListener;
    }

    /**
     * The value is not range-checked and the listener is not notified.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        progressPaint.setColor(progressColor);
        invalidate();
    }

    public void setRadius(int radius) {
        this.radius = radius;
        invalidate();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        // The colour is applied in drawText on each draw, and only while the fill has passed the
        // text.
        invalidate();
    }

    public void setTextPadding(int textPadding) {
        this.textPadding = textPadding;
        invalidate();
    }

    /**
     * The argument is in sp and is stored converted to pixels.
     */
    public void setTextSize(float textSize) {
        this.textSize = DpUtils.sp2px(textSize);
        textPaint.setTextSize(this.textSize);
        invalidate();
    }

    /**
     * onProgress fires for each accepted move, and onProgressEnd fires once per release.
     */
    public interface OnProgressChange {
        void onProgressEnd(int progress);

        void onProgress(int progress);
    }

}
