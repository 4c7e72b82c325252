/*
 * An ImageView that keeps a width-to-height ratio (2.0 unless the ratio attribute or setRatio
 * changes it) when only one dimension is exact. It draws its drawable itself, scaled to cover the
 * view and clipped to a rounded rectangle. onDraw does not call super, so ImageView's own drawing,
 * including scaleType and the image matrix, is not used. Each draw turns the drawable into a
 * bitmap, wraps it in a BitmapShader scaled by a Matrix, and fills a rounded rectangle with that
 * shader.
 */
package com.solvivik.smart.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.solvivik.tuya.R;

/**
 * 可设置宽高比的圆角矩形ImageView
 */
@SuppressLint("AppCompatCustomView")
public class SmartImageView extends ImageView {

    private BitmapShader shader;
    /**
     * A 5dp default radius, computed from the system display density.
     */
    private float borderRadius = Resources.getSystem().getDisplayMetrics().density * 5;

    private Paint paint;
    private Matrix matrix;

    public SmartImageView(Context context) {
        super(context);
        initAttributes(null);
    }

    public SmartImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public SmartImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    /**
     * A BitmapDrawable hands back its own bitmap. Any other drawable is rendered into a new bitmap
     * at its intrinsic size, or at the view size when it reports no intrinsic size (for example a
     * plain colour drawable).
     */
    private Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = drawable.getIntrinsicWidth() <= 0 ? getWidth() : drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight() <= 0 ? getHeight() : drawable.getIntrinsicHeight();
        // ARGB_4444 stores 16 bits per pixel, half of ARGB_8888, with reduced colour depth.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    private float ratio = 2.0f;

    private void initAttributes(AttributeSet attrs) {
        matrix = new Matrix();
        paint = new Paint();
        paint.setAntiAlias(true);
        if (null != attrs) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.SmartImageView);
            ratio = typedArray.getFloat(R.styleable.SmartImageView_ratio, ratio);
            typedArray.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        // A new bitmap (for non-bitmap drawables) and a new shader are created on every draw.
        Bitmap bmp = toBitmap(drawable);
        shader = new BitmapShader(bmp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        float scale = 1.0f;
        if (bmp.getWidth() != getWidth() || bmp.getHeight() != getHeight()) {
            // 如果图片的宽或者高与view的宽高不匹配，计算出需要缩放的比例；缩放后的图片的宽高，一定要大于我们view的宽高；所以我们这里取大值；
            scale = Math.max(getWidth() * 1.0f / bmp.getWidth(), getHeight() * 1.0f / bmp.getHeight());
        }
        // shader的变换矩阵，我们这里主要用于放大或者缩小
        matrix.setScale(scale, scale);
        // The matrix only scales, with no translation, so the image is anchored at the top-left.
        // Example: a 200x100 bitmap in a 400x300 view gets scale max(2.0, 3.0) = 3.0, becomes
        // 600x300, and its right 200px is cut off.
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        // 画圆角
        RectF rect = new RectF(0, 0, getWidth(), getHeight());
        // The shape covers the whole view and ignores padding.
        canvas.drawRoundRect(rect, borderRadius, borderRadius, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        // The spec sizes minus padding, so the ratio applies to the content area.
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int measuredHeight = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        // Width exact, height not: the height becomes the content width divided by the ratio,
        // rounded, plus vertical padding. Example: width 400, no padding and ratio 2 give height
        // 200. A ratio of 0 skips both branches.
        if (widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode != MeasureSpec.EXACTLY
                && ratio != 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                    (int) ((measuredWidth / ratio) + 0.5f) + getPaddingTop() + getPaddingBottom(),
                    MeasureSpec.EXACTLY);
        } else if (widthSpecMode != MeasureSpec.EXACTLY
                && heightSpecMode == MeasureSpec.EXACTLY && ratio != 0) {
            // Height exact, width not: the width becomes the content height times the ratio,
            // rounded. Horizontal padding is not added back here. Example: height 150 and ratio 2
            // give width 300. When both or neither dimension is exact, the specs pass through
            // unchanged.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(
                    (int) ((measuredHeight * ratio) + 0.5f),
                    MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 设置图片圆角半径
     */
    public void setBorderRadius(float borderRadius) {
        // Nothing is invalidated here, so the radius applies on the next draw.
        this.borderRadius = borderRadius;
    }

    public void setRatio(float ratio) {
        // No layout is requested, so the ratio applies on the next measure pass.
        this.ratio = ratio;
    }

}
