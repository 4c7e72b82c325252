/*
 * Round view that draws a filled circle and, after a non-white setSelectColor(), a ring around it.
 * setColor() raises any color darker than 20 % brightness to 20 %. animHandler, once it gets
 * message 1, steps the brightness in the hsv array up or down by step and redraws, then schedules
 * the next frame after a delay taken from duration. The circle is centered in the view, and its
 * radius comes from the measured width alone.
 */
package com.solvivik.smart.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.solvivik.smart.utils.DpUtils;
import com.solvivik.tuya.R;

public class CircleView extends View {
    private Paint fillPaint;
    private int color;
    private int radius;
    private int centerX;
    private int centerY;
    private int duration = 0;
    private int frameIndex = 0;
    private float resetValue;
    private float step = 0;
    private boolean increasing;
    /**
     * Hue, saturation and brightness that the animation steps; setColor() uses its own local
     * array, not this one.
     */
    float[] hsv = new float[3];
    private int strokeColor = Color.WHITE;
    private int strokeWidth = 4;
    private Paint strokePaint;

    public CircleView(Context context) {
        super(context);
        init(context, null);
    }

    public CircleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CircleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Reapplies the current color to the paint after a resize.
        fillPaint.setColor(color);
    }

    Handler animHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each frame moves frameIndex through 0, 1, 2 and shifts brightness by step; going
            // above 1 while rising or below 0.2 while falling jumps to resetValue, e.g. rising,
            // step 0.3, brightness 0.9 gives 1.2, so resetValue.
            if (msg.what == 1) {
                frameIndex += 1;
                if (frameIndex == 3) {
                    frameIndex = 0;
                }
                if (increasing) {
                    float v = hsv[2] + step;
                    if (v > 1) {
                        hsv[2] = resetValue;
                    } else {
                        hsv[2] = v;
                    }
                } else {
                    float v = hsv[2] - step;
                    if (v < 0.2f) {
                        hsv[2] = resetValue;
                    } else {
                        hsv[2] = v;
                    }
                }
                color = Color.HSVToColor(hsv);
                invalidate();
                // Integer math in milliseconds: duration 3 gives 50 ms, duration 1 gives 16 ms,
                // and duration 0 sends the next frame at once.
                animHandler.sendEmptyMessageDelayed(1, 1000 * duration / 60);
            }
        }
    };

    public int getColor() {
        return color;
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CircleView);
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        // White when the attribute is absent, including when attrs is null.
        color = ta.getColor(R.styleable.CircleView_color, Color.parseColor("#FFFFFF"));
        fillPaint.setColor(color);
        ta.recycle();
        // Replaces the initial 4 with 2 dp in pixels, before onMeasure() uses it.
        strokeWidth = DpUtils.dp2px(2f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Leaves two stroke widths inside half the width: width 100 and stroke 4 give radius 42,
        // and the ring drawn at radius 46 reaches 48.
        radius = getMeasuredWidth() / 2 - strokeWidth * 2;
        centerX = getMeasuredWidth() / 2;
        centerY = getMeasuredHeight() / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        fillPaint.setColor(color);
        canvas.drawCircle(centerX, centerY, radius, fillPaint);
        // strokeColor starts as white, so no ring is drawn until setSelectColor() is called with
        // another color.
        if (strokeColor != Color.WHITE && strokePaint != null) {
            canvas.drawCircle(centerX, centerY, radius + strokeWidth, strokePaint);
        }
    }

    public void setColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // Keeps hue and saturation but lifts brightness to 0.2; black becomes a gray at 20 %
        // brightness.
        if (hsv[2] < 0.2) {
            hsv[2] = 0.2F;
            this.color = Color.HSVToColor(hsv);
        } else {
            this.color = color;
        }
        fillPaint.setColor(this.color);
        // postInvalidate() lets this be called from a thread other than the UI thread.
        postInvalidate();
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setSelectColor(int color) {
        if (strokePaint == null) {
            strokePaint = new Paint();
        }
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
        // White makes the ring paint transparent, and onDraw() also skips the ring when
        // strokeColor is white.
        if (color!=Color.WHITE){
            strokePaint.setColor(color);
        }else {
            strokePaint.setColor(Color.TRANSPARENT);
        }
        strokeColor= color;
        invalidate();
    }
}
