/*
 * A FrameLayout that inflates the panel layout and shows connection state with a coloured dot and
 * a label. setLayout places the view at absolute bounds and stores them, and layoutIfReady can
 * later lay the view out at those stored bounds again. Child views are looked up once and cached
 * by id. The draw and layout overrides only add logging around the default behaviour.
 */
package com.zenlanex.smart.gzlminiapp.ide.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.ide.R

class IDEPopView : FrameLayout {
    constructor(context: Context) : super(context) {
        inflateLayout()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflateLayout()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        inflateLayout()
    }

    private fun inflateLayout() {
        // With attachToRoot set to true, the inflated children become direct children of this
        // frame, so findViewById can reach them.
        LayoutInflater.from(context).inflate(R.layout.ide_pop_view, this, true)
    }

    /**
     * These stay null until the first setLayout, which sets all four together.
     */
    var l: Int? = null
    var t: Int? = null
    var r: Int? = null
    var b: Int? = null

    // Re-applies the bounds last set through setLayout, if any
    fun layoutIfReady(): Boolean {
        if (l != null && t != null && r != null && b != null) {
            // layout() places the view directly in parent coordinates, and the parent's next
            // layout pass would override this; that is why callers repeat it after layout passes.
            super.layout(l!!, t!!, r!!, b!!)
            return true
        }
        return false
    }

    private val viewCache = mutableMapOf<Int, View>()

    fun findCachedView(id: Int): View? {
        // The non-local return skips caching when an id is missing, so a later call searches
        // again; a found view is stored and reused.
        return viewCache.getOrPut(id) { findViewById(id) ?: return null }
    }

    fun updateStatus(status: MQTTConnectStatus) {
        // Any other status leaves the dot and the label as they were.
        when (status) {
            MQTTConnectStatus.connected -> {
                // The !! and the cast assume the inflated layout contains both ids; otherwise this
                // throws.
                findCachedView(R.id.ide_status_point)!!.setBackgroundColor(Color.GREEN)
                (findCachedView(R.id.ide_tv_status) as TextView).text =
                    context.getString(R.string.ide_miniapp_connected)
            }
            MQTTConnectStatus.unconected -> {
                findCachedView(R.id.ide_status_point)!!.setBackgroundColor(Color.RED)
                (findCachedView(R.id.ide_tv_status) as TextView).text =
                    context.getString(R.string.ide_miniapp_unconnected)
            }
            else -> {}
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        GZLLog.warn("IDEPopView", "onDraw")
    }

    override fun invalidate() {
        super.invalidate()
        GZLLog.warn("IDEPopView", "invalidate")

    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        GZLLog.warn("IDEPopView", "onLayout")

    }

    override fun requestLayout() {
        super.requestLayout()
        GZLLog.warn("IDEPopView", "requestLayout")

    }

    fun setLayout(l: Int, t: Int, r: Int, b: Int) {
        // The bounds are applied at once and then remembered, so layoutIfReady can restore them
        // later.
        super.layout(l, t, r, b)
        this.l = l
        this.t = t
        this.r = r
        this.b = b
    }

    override fun updateViewLayout(view: View?, params: ViewGroup.LayoutParams?) {
        super.updateViewLayout(view, params)
        GZLLog.warn("IDEPopView", "updateViewLayout")
    }
}
