/*
 * Glide bitmap transformation that center-crops the source to the output's aspect ratio and paints
 * the crop with rounded corners, squaring off each corner whose flag is set. transform sizes the
 * crop, rescales the radius into crop pixels, and takes a target bitmap from Glide's pool or
 * creates one. It then draws the source through a shifted shader and wraps the result for Glide.
 */
package com.solvivik.smart.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.security.MessageDigest;

public class CornerTransform implements Transformation<Bitmap> {

    private BitmapPool bitmapPool;
    private float radius; // 圆角半径
    /**
     * True makes that corner square instead of rounded.
     */
    private boolean cornerTopLeft;
    private boolean cornerBottomLeft;
    private boolean cornerTopRight;
    private boolean cornerBottomRight;

    @Override
    public Resource<Bitmap> transform(@NonNull Context context, @NonNull Resource<Bitmap> resource, int outWidth, int outHeight) {
        // 原图
        Bitmap sourceBitmap = resource.get();

        // 按 centerCrop 进行裁剪
        int expectWidth = 0;
        int expectHeight = 0;
        if (outWidth > outHeight) { // 当宽大于高时
            // Wide output keeps the full source width; e.g. source 400x300 with output 200x100
            // gives a 400x200 crop.
            expectWidth = sourceBitmap.getWidth();
            expectHeight = (int) (sourceBitmap.getWidth() * ((outHeight * 1f) / (outWidth * 1f)));
            // 如果算出来比原图还高，则在宽或者高其中一个值上等比例缩放
            if (expectHeight > sourceBitmap.getHeight()) {
                // Source 400x150 with the same output first gives height 200, so the crop becomes
                // 300x150.
                expectHeight = sourceBitmap.getHeight();
                expectWidth = (int) (sourceBitmap.getHeight() * ((outWidth * 1f) / (outHeight * 1f)));
            }
        } else if (outWidth < outHeight) {// 当高大于宽时
            // Tall output mirrors this: output 100x200 on a 300x400 source gives a 200x400 crop.
            expectWidth = (int) (sourceBitmap.getHeight() * ((outWidth * 1f) / (outHeight * 1f)));
            expectHeight = sourceBitmap.getHeight();
            // 如果算出来比原图还宽，则在宽或者高其中一个值上等比例缩放
            if (expectWidth > sourceBitmap.getWidth()) {
                expectWidth = sourceBitmap.getWidth();
                expectHeight = (int) (sourceBitmap.getWidth() * ((outHeight * 1f) / (outWidth * 1f)));
            }
        } else { // 等宽高情况
            // 取原图宽高中较小的一边为裁剪边长
            expectWidth = Math.min(sourceBitmap.getWidth(), sourceBitmap.getHeight());
            expectHeight = expectWidth;
        }

        // 对圆角半径进行重新赋值
        float radius = this.radius * (expectHeight * 1f / outHeight);

        // 从复用池中取出一个和裁剪后一样大小的Bitmap对象
        BitmapPool bitmapPool = Glide.get(context).getBitmapPool();
        // The output has the crop's size, so the radius was rescaled into crop pixels: radius 10,
        // crop height 200 and outHeight 100 give 20.
        Bitmap outBitmap = bitmapPool.get(expectWidth, expectHeight, Bitmap.Config.ARGB_8888);
        // bitmapPool无可用图片时，需手动创建一个新的Bitmap
        if (null == outBitmap) {
            outBitmap = Bitmap.createBitmap(expectWidth, expectHeight, Bitmap.Config.ARGB_8888);
        }
        // 创建画布
        Canvas canvas = new Canvas(outBitmap);
        Paint paint = new Paint();
        BitmapShader bitmapShader = new BitmapShader(sourceBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // centerCrop: 图片居中显示，超出部分直接裁剪掉
        int tx = (sourceBitmap.getWidth() - expectWidth) / 2;
        int ty = (sourceBitmap.getHeight() - expectHeight) / 2;
        if (tx != 0 || ty != 0) {
            Matrix matrix = new Matrix();
            matrix.setTranslate(-tx, -ty);
            bitmapShader.setLocalMatrix(matrix);
        }
        paint.setShader(bitmapShader);
        paint.setAntiAlias(true);
        // 绘制圆角矩形
        RectF rectF = new RectF(0, 0, canvas.getWidth(), canvas.getHeight());
        // Each flagged corner is then overdrawn with a radius-sized square using the same shader,
        // restoring the source pixels that the rounding cut away.
        canvas.drawRoundRect(rectF, radius, radius, paint);
        // 左上角
        if (cornerTopLeft)
            canvas.drawRect(0, 0, radius, radius, paint);
        // 右上角
        if (cornerTopRight)
            canvas.drawRect(canvas.getWidth()-radius, 0, canvas.getWidth(), radius, paint);
        // 左下角
        if (cornerBottomLeft)
            canvas.drawRect(0, canvas.getHeight()-radius, radius, canvas.getHeight(), paint);
        // 右下角
        if (cornerBottomRight)
            canvas.drawRect(canvas.getWidth()-radius, canvas.getHeight()-radius, canvas.getWidth(), canvas.getHeight(), paint);


        // 把Bitmap转换成Resource
        return BitmapResource.obtain(outBitmap, bitmapPool);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

    }
}
