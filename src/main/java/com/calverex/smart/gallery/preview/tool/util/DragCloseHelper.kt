package com.calverex.smart.gallery.preview.tool.util

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration

/**
 * Drags the preview down to close it: past the touch slop a downward drag moves and shrinks the
 * content (down to minScale) and fades the parent's background; let go beyond maxExitY it closes,
 * else the content springs back.
 */
class DragCloseHelper(context: Context) {

    interface OnDragCloseListener {
        fun onDragClose(isShareElementMode: Boolean)
        fun onDragStart()
        fun onDragging(percent: Float)
        fun onDragCancel()
        /** True stops a drag from starting. */
        fun intercept(): Boolean
    }

    var minScale = 0.4f
    var dragCloseListener: OnDragCloseListener? = null

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var shareElementMode = false
    private var maxExitY = 500
    private var parentView: View? = null
    private var childView: View? = null
    private var downX = 0f
    private var downY = 0f
    private var dragging = false

    fun setShareElementMode(shareElementMode: Boolean) {
        this.shareElementMode = shareElementMode
    }

    fun setMaxExitY(maxExitY: Int) {
        this.maxExitY = maxExitY
    }

    fun setDragCloseViews(parentView: View?, childView: View?) {
        this.parentView = parentView
        this.childView = childView
    }

    /** True while the event belongs to a drag (the screen must not pass it on). */
    fun handleEvent(event: MotionEvent?): Boolean {
        val child = childView ?: return false
        event ?: return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.rawX
                downY = event.rawY
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dy = event.rawY - downY
                if (!dragging) {
                    if (event.pointerCount > 1 || dy <= touchSlop || Math.abs(event.rawX - downX) > dy ||
                        dragCloseListener?.intercept() == true
                    ) {
                        return false
                    }
                    dragging = true
                    dragCloseListener?.onDragStart()
                }
                val percent = (dy / maxExitY).coerceIn(0f, 1f)
                val scale = (1 - percent).coerceAtLeast(minScale)
                child.translationY = dy
                child.translationX = event.rawX - downX
                child.scaleX = scale
                child.scaleY = scale
                parentView?.background?.mutate()?.alpha = (255 * (1 - percent)).toInt()
                dragCloseListener?.onDragging(percent)
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (!dragging) return false
                dragging = false
                if (event.rawY - downY > maxExitY) {
                    dragCloseListener?.onDragClose(shareElementMode)
                } else {
                    child.animate().translationX(0f).translationY(0f).scaleX(1f).scaleY(1f).setDuration(200).start()
                    parentView?.background?.mutate()?.alpha = 255
                    dragCloseListener?.onDragCancel()
                }
                return true
            }
        }
        return false
    }
}
