/*
 * A RelativeLayout that rounds its corners and can draw a border over its children. On API 21 and
 * later an outline provider clips the view to a rounded rectangle. dispatchDraw also paints the
 * area outside the rounded rectangle with the stored background color. Each setter stores its
 * value and calls invalidate, so the next dispatchDraw uses it.
 */
package com.zenlanex.smart.gzlminiapp.core.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;

import com.zenlanex.smart.gzlminiapp.core.R;

class MiniAppFrameLayout extends RelativeLayout {

    /**
     * DST_OUT erases the destination wherever the source is drawn, which lets dispatchDraw cut the
     * rounded interior out of a filled layer.
     */
    private PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
    private int borderColor;
    private int cornerRadius;
    private int borderWidth;
    private int outlineOffset = 0;
    private int backgroundColor;

    public MiniAppFrameLayout(Context context) {
        this(context, null);
    }

    public MiniAppFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MiniAppFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private Paint paint;
    private RectF rect;

    private void initPaint(){
        rect = new RectF();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        outlineOffset = getResources().getDimensionPixelOffset(R.dimen.miniapp_dp_1);
    }

    @Override
    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    public static boolean supportsOutline() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public MiniAppFrameLayout setBorderColor(@ColorInt int borderColor) {
        this.borderColor = borderColor;
        invalidate();
        return this;
    }

    public MiniAppFrameLayout setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
        if(supportsOutline()) {
            final int radius = cornerRadius;
            setOutlineProvider(new ViewOutlineProvider() {
                @TargetApi(21)
                @Override
                public void getOutline(View view, Outline outline) {
                    int width = view.getWidth();
                    int height = view.getHeight();
                    // Before layout the size is zero, so the outline is left empty.
                    if (width == 0 || height == 0) {
                        return;
                    }
                    int left = 0;
                    int right = width;
                    int top = 0;
                    int bottom = height;
                    float shortSide = Math.min(right - left, bottom - top);
                    float correctRadius = radius;
                    // The radius is capped at half the shorter side, measured before padding. For
                    // example, width 100, height 40 and radius 30 give shortSide 40, and since 60
                    // > 40 the radius becomes 20.
                    if (correctRadius * 2 > shortSide) {
                        correctRadius = shortSide / 2;
                    }
                    left += view.getPaddingLeft();
                    right = Math.max(left + 1, right - view.getPaddingRight());
                    top += view.getPaddingTop();
                    bottom = Math.max(top + 1, bottom - view.getPaddingBottom());

                    // rounded outline inside the padding, radius widened by outlineOffset
                    outline.setRoundRect(
                            left,
                            top,
                            right,
                            bottom,
                            correctRadius+outlineOffset);
                }
            });
            // Clipping is turned on only for a positive radius, so setting the radius to zero
            // removes the rounding again.
            setClipToOutline(cornerRadius > 0);
        }
        invalidate();
        return this;
    }

    public MiniAppFrameLayout setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        invalidate();
        return this;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        paint.setColor(this.borderColor);
        paint.setStrokeWidth(borderWidth);
        boolean haveRoundingRadius = cornerRadius > 0;
        boolean haveStrokeColor = borderWidth > 0 && borderColor != 0;
        // Nothing is drawn over the children unless there is a radius, or both a positive border
        // width and a non-zero border color.
        if (!haveRoundingRadius && !haveStrokeColor) {
            return;
        }
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        canvas.save();
        canvas.translate(getScrollX(), getScrollY());
        // Insetting by half the stroke width keeps the centered stroke inside the canvas. A 4 px
        // border gives an inset of 2, so the rect runs from 2 to width minus 2.
        float inset = borderWidth / 2.0F;
        rect.set(inset, inset, width - inset, height - inset);
        if(haveRoundingRadius) {
            // The offscreen layer is filled with the background color, and the rounded rectangle
            // is then erased from it, which leaves color only in the corners. Restoring the layer
            // composites those corners over the children.
            int count = canvas.saveLayer(0, 0, width, height, null, Canvas.ALL_SAVE_FLAG);
            canvas.drawColor(backgroundColor);
            paint.setColor(backgroundColor);
            paint.setStyle(Paint.Style.FILL);
            paint.setXfermode(xfermode);
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
            canvas.restoreToCount(count);
        }
        if(haveStrokeColor){
            paint.setColor(borderColor);
            paint.setXfermode(null);
            paint.setStrokeWidth(borderWidth);
            paint.setStyle(Paint.Style.STROKE);
            if (cornerRadius <= 0) {
                canvas.drawRect(rect, paint);
            } else {
                canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
            }
        }
        canvas.restore();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
    }

}
