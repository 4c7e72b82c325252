package com.calverex.smart.message.weiget.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.view.ViewCompat;

/** A rounded card background with a soft shadow around it. */
public class ShadowDrawable extends Drawable {
    private final Paint mShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mShapeRadius;
    private final int mShadowRadius;
    private final int mOffsetX;
    private final int mOffsetY;
    private final int mMarginLeft;
    private final int mMarginRight;
    private final int mMarginBottom;
    private final RectF mRect = new RectF();

    private ShadowDrawable(Builder b) {
        mShapeRadius = b.shapeRadius;
        mShadowRadius = b.shadowRadius;
        mOffsetX = b.offsetX;
        mOffsetY = b.offsetY;
        mMarginLeft = b.marginLeft;
        mMarginRight = b.marginRight;
        mMarginBottom = b.marginBottom;
        mShadowPaint.setColor(b.bgColor);
        mShadowPaint.setShadowLayer(Math.max(1, b.shadowRadius), b.offsetX, b.offsetY, b.shadowColor);
        mBgPaint.setColor(b.bgColor);
    }

    public static void setShadowDrawable(View view, int bgColor, int shapeRadius, int shadowColor, int shadowRadius, int offsetX, int offsetY) {
        if (view == null) {
            return;
        }
        ShadowDrawable drawable = new Builder().setBgColor(bgColor).setShapeRadius(shapeRadius).setShadowColor(shadowColor)
                .setShadowRadius(shadowRadius).setOffsetX(offsetX).setOffsetY(offsetY).builder();
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ViewCompat.setBackground(view, drawable);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        mRect.set(bounds.left + mShadowRadius - mOffsetX + mMarginLeft, bounds.top + mShadowRadius - mOffsetY,
                bounds.right - mShadowRadius - mOffsetX - mMarginRight, bounds.bottom - mShadowRadius - mOffsetY - mMarginBottom);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRoundRect(mRect, mShapeRadius, mShapeRadius, mShadowPaint);
        canvas.drawRoundRect(mRect, mShapeRadius, mShapeRadius, mBgPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mShadowPaint.setAlpha(alpha);
        mBgPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mBgPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public static class Builder {
        private int bgColor;
        private int shapeRadius;
        private int shadowColor;
        private int shadowRadius;
        private int offsetX;
        private int offsetY;
        private int marginLeft;
        private int marginRight;
        private int marginBottom;

        public Builder setBgColor(int bgColor) { this.bgColor = bgColor; return this; }
        public Builder setShapeRadius(int shapeRadius) { this.shapeRadius = shapeRadius; return this; }
        public Builder setShadowColor(int shadowColor) { this.shadowColor = shadowColor; return this; }
        public Builder setShadowRadius(int shadowRadius) { this.shadowRadius = shadowRadius; return this; }
        public Builder setOffsetX(int offsetX) { this.offsetX = offsetX; return this; }
        public Builder setOffsetY(int offsetY) { this.offsetY = offsetY; return this; }
        public Builder setMarginLeft(int marginLeft) { this.marginLeft = marginLeft; return this; }
        public Builder setMarginRight(int marginRight) { this.marginRight = marginRight; return this; }
        public Builder setMarginBottom(int marginBottom) { this.marginBottom = marginBottom; return this; }

        public ShadowDrawable builder() {
            return new ShadowDrawable(this);
        }
    }
}
