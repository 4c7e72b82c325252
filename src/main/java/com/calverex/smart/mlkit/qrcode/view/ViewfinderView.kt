/*
 * Draws an animated scan line, a tinted bitmap strip that moves down the view each frame and wraps
 * back above the top edge when it reaches the bottom. onDraw schedules the next redraw every time,
 * but the strip is only drawn after start is called.
 */
package com.calverex.smart.mlkit.qrcode.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View

import com.calverex.smart.android.common.utils.ThingCommonUtil
import com.calverex.smart.mlkit.qrcode.R

class ViewfinderView : View {
    companion object {
        private const val ANIMATION_DELAY = 5L
        private const val POINT_SIZE = 6
        private const val TAG = "ViewfinderView"
    }

    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var scanLight: Bitmap
    private var scanRect: Rect
    private var isStart: Boolean = false
    private var scanHeight = 0
    private var scanLineTop = 0
    private val SCAN_VELOCITY = POINT_SIZE * 2

    constructor(context: Context?, attrs: AttributeSet? = null) : super(context, attrs) {
        scanLight = BitmapFactory.decodeResource(resources, R.drawable.scan)
        scanRect = Rect()
        // Height is known only after layout, so it is read in a posted task; drawScanLight reads
        // it again if it is still 0.
        post {
            scanHeight = height
        }
    }

    private fun drawRect(left: Int, top: Int, right: Int, bottom: Int) {
        scanRect.set(left, top, right, bottom)
    }

    private fun drawScanLight(canvas: Canvas, rect: Rect) {
        if (scanHeight == 0) {
            scanHeight = height
        }
        val scanLineSize = ThingCommonUtil.dip2px(context, 64f)
        if (scanLineTop <= -scanLineSize) {
            scanLineTop = -scanLineSize
        }
        // Example: with height 1000 and strip size 192, the top steps 0, 12, 24 and so on up to
        // 816. That passes 1000 - 192 = 808, so it resets to -192 and the strip comes in again
        // from above.
        if (scanLineTop >= scanHeight - scanLineSize) {
            scanLineTop = -scanLineSize
        } else {
            scanLineTop += SCAN_VELOCITY
        }
        drawRect(rect.left, scanLineTop, rect.right, scanLineTop + scanLineSize)
        // SRC_IN keeps the bitmap's shape but paints it in the theme color.
        paint.colorFilter =
            PorterDuffColorFilter(
                context.resources.getColor(R.color.thing_theme_color_m1),
                PorterDuff.Mode.SRC_IN
            )
        canvas.drawBitmap(scanLight, null, scanRect, paint)
    }

    @SuppressLint("DrawAllocation")
    public override fun onDraw(canvas: Canvas) {
        val rect = Rect(0, 0, width, height)
        if (isStart) {
            drawScanLight(canvas, rect)
        }
        // The redraw is scheduled even before start, so the view redraws every 5 ms over its whole
        // area, widened by 6 px on each side.
        postInvalidateDelayed(
            ANIMATION_DELAY,
            rect.left - POINT_SIZE,
            rect.top - POINT_SIZE,
            rect.right + POINT_SIZE,
            rect.bottom + POINT_SIZE
        )
    }

    fun start() {
        this.isStart = true
    }
}
