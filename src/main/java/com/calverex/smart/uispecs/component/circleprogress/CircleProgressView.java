package com.calverex.smart.uispecs.component.circleprogress;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A ring that shows a percentage (0..100): a rim, a bar over the share reached and the value as text in
 * the middle; while spinning, a short bar turns round the rim instead.
 */
public class CircleProgressView extends View {

    private static final long DEFAULT_ANIMATION_TIME = 900L;
    private static final float SPIN_BAR_SWEEP = 90f;

    private final Paint mRimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mSpinBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mCircleBounds = new RectF();

    private float mCurrentValue;
    private float mSpinAngle;
    private AnimationState mAnimationState = AnimationState.IDLE;
    private AnimationStateChangedListener mAnimationStateChangedListener;
    private ValueAnimator mValueAnimator;
    private ValueAnimator mSpinAnimator;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (Paint paint : new Paint[]{mRimPaint, mBarPaint, mSpinBarPaint}) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
        }
        mRimPaint.setColor(Color.LTGRAY);
        mBarPaint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
        mSpinBarPaint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
        mTextPaint.setColor(Color.BLACK);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        setBarWidth(7);
    }

    public float getCurrentValue() {
        return mCurrentValue;
    }

    public void setValue(float value) {
        if (mValueAnimator != null) {
            mValueAnimator.cancel();
        }
        if (mAnimationState == AnimationState.ANIMATING) {
            setAnimationState(AnimationState.IDLE);
        }
        mCurrentValue = value;
        invalidate();
    }

    public void setValueAnimated(float value) {
        setValueAnimated(value, DEFAULT_ANIMATION_TIME);
    }

    public void setValueAnimated(float value, long time) {
        if (mValueAnimator != null) {
            mValueAnimator.cancel();
        }
        mValueAnimator = ValueAnimator.ofFloat(mCurrentValue, value);
        mValueAnimator.setDuration(time);
        mValueAnimator.addUpdateListener(animation -> {
            mCurrentValue = (float) animation.getAnimatedValue();
            invalidate();
        });
        mValueAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean mCancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!mCancelled && mAnimationState == AnimationState.ANIMATING) {
                    setAnimationState(AnimationState.IDLE);
                }
            }
        });
        setAnimationState(AnimationState.ANIMATING);
        mValueAnimator.start();
    }

    public void spin() {
        if (mSpinAnimator == null) {
            mSpinAnimator = ValueAnimator.ofFloat(0f, 360f);
            mSpinAnimator.setDuration(1000L);
            mSpinAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mSpinAnimator.setInterpolator(new LinearInterpolator());
            mSpinAnimator.addUpdateListener(animation -> {
                mSpinAngle = (float) animation.getAnimatedValue();
                invalidate();
            });
        }
        setAnimationState(AnimationState.SPINNING);
        mSpinAnimator.start();
    }

    public void stopSpinning() {
        if (mSpinAnimator != null) {
            mSpinAnimator.cancel();
        }
        setAnimationState(AnimationState.IDLE);
        invalidate();
    }

    public void setOnAnimationStateChangedListener(AnimationStateChangedListener listener) {
        mAnimationStateChangedListener = listener;
    }

    public void setBarWidth(int barWidth) {
        float px = barWidth * getResources().getDisplayMetrics().density;
        mRimPaint.setStrokeWidth(px);
        mBarPaint.setStrokeWidth(px);
        mSpinBarPaint.setStrokeWidth(px);
        invalidate();
    }

    public void setBarColor(int color) {
        mBarPaint.setColor(color);
        invalidate();
    }

    public void setSpinBarColor(int color) {
        mSpinBarPaint.setColor(color);
        invalidate();
    }

    public void setRimColor(int color) {
        mRimPaint.setColor(color);
        invalidate();
    }

    public void setTextColor(int color) {
        mTextPaint.setColor(color);
        invalidate();
    }

    public void setTextTypeface(Typeface typeface) {
        mTextPaint.setTypeface(typeface);
        invalidate();
    }

    private void setAnimationState(AnimationState state) {
        if (mAnimationState == state) {
            return;
        }
        mAnimationState = state;
        if (mAnimationStateChangedListener != null) {
            mAnimationStateChangedListener.onAnimationStateChanged(state);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mSpinAnimator != null) {
            mSpinAnimator.cancel();
        }
        if (mValueAnimator != null) {
            mValueAnimator.cancel();
        }
        if (mAnimationState == AnimationState.ANIMATING) {
            setAnimationState(AnimationState.IDLE);
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = mRimPaint.getStrokeWidth() / 2f;
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        mCircleBounds.set(left + inset, top + inset, left + size - inset, top + size - inset);
        canvas.drawArc(mCircleBounds, 0f, 360f, false, mRimPaint);
        if (mAnimationState == AnimationState.SPINNING) {
            canvas.drawArc(mCircleBounds, mSpinAngle - 90f, SPIN_BAR_SWEEP, false, mSpinBarPaint);
            return;
        }
        float value = Math.max(0f, Math.min(100f, mCurrentValue));
        canvas.drawArc(mCircleBounds, -90f, value * 3.6f, false, mBarPaint);
        mTextPaint.setTextSize(size / 4f);
        float baseline = mCircleBounds.centerY() - (mTextPaint.descent() + mTextPaint.ascent()) / 2f;
        canvas.drawText(Math.round(value) + "%", mCircleBounds.centerX(), baseline, mTextPaint);
    }
}
