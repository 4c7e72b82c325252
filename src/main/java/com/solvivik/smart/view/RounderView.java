/*
 * A view that paints its full bounds as a rounded rectangle. It uses a solid colour, or a
 * left-to-right linear gradient when a colour array is set. setBackgroundColor is overridden to
 * store the fill colour for onDraw instead of setting a background drawable. The corner radius
 * starts at 5dp and can be changed with setRounder.
 */
package com.solvivik.smart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.solvivik.smart.utils.DpUtils;
import com.solvivik.tuya.R;

/**
 * 圆角矩形控件
 */
public class RounderView extends View {

    private Paint paint;

    private RectF rect;

    private int radius;
    private int color;
    private int[] colors;

    private LinearGradient gradient;

    public RounderView(Context context) {
        super(context);
        init(context);
    }

    public RounderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RounderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        rect = new RectF();
        radius = DpUtils.dp2px(5.0f);
        // Because setBackgroundColor is overridden, this call only stores transparent as the fill
        // colour and posts a redraw. No background drawable is installed.
        setBackgroundColor(context.getResources().getColor(R.color.transparent));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (colors != null && colors.length > 0) {
            // With one or two colours the gradient runs from the first to the last; a single
            // colour yields the same colour at both ends. With more colours the null positions
            // array spaces them evenly across the width.
            if (colors.length <= 2) {
                // The gradient is rebuilt on every draw from the current measured width, so it
                // always spans the view after a resize.
                gradient = new LinearGradient(0, 0, getMeasuredWidth(), 0, colors[0], colors[colors.length - 1], Shader.TileMode.CLAMP);
            } else {
                gradient = new LinearGradient(0, 0, getMeasuredWidth(), 0, colors, null, Shader.TileMode.CLAMP);
            }
            paint.setShader(gradient);
            rect.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
            canvas.drawRoundRect(rect, radius, radius, paint);
        } else {
            paint.setColor(color);
            rect.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
    }

    /**
     * postInvalidate lets this be called from any thread; the new colour is used on the next draw.
     */
    @Override
    public void setBackgroundColor(int color) {
        this.color = color;
        postInvalidate();
    }

    /**
     * A null or empty array switches back to the solid-colour branch in onDraw.
     */
    public void setColors(int[] colors) {
        this.colors = colors;
        invalidate();
    }

    /**
     * The argument is in dp and is converted to pixels. Nothing is invalidated here, so the new
     * radius appears on the next redraw.
     */
    public void setRounder(int rounder) {
        radius = DpUtils.dp2px(rounder);
    }
}
