/*
 * Half-screen activity: it makes the status bar transparent before base creation, wraps the page
 * content in a vertical root that the half-page manager also receives, and on page creation fills
 * the parent with a transparent window and rounds the card corners.
 */
package com.zenlanex.smart.gzlminiapp.core.view

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import com.zenlanex.smart.gzlminiapp.core.R
import com.zenlanex.smart.gzlminiapp.core.utils.StatusBarUtil

/**
 * 半屏模式
 *
 */
open class GZLHalfPageActivity: GZLActivity() {

    /**
     * 页面创建时候，对窗口尺寸，背景等进行配置
     */
    override fun onPageCreated() {
        cardView?.radius =
            resources.getDimension(R.dimen.miniapp_pad_corner_radius)

        val window = window ?: return
        val params = window.attributes ?: WindowManager.LayoutParams()
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.MATCH_PARENT
        window.attributes = params
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // The dim behind the window is cleared only when the manager reports a top half page; a
        // missing app or manager counts as false.
        val lastConfig =
            miniApp?.halfPageManager?.isTopHalfPage() == true
        if (lastConfig) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
    }

    override fun wrapContentView(contentView: View): View {
        val rootLayout = LinearLayout(this).also {
            it.orientation = LinearLayout.VERTICAL
        }
        val rootLP = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        // The manager is given the root before the content view is added to it.
        miniApp?.halfPageManager?.addOverlayView(this,rootLayout)
        rootLayout.addView(contentView, rootLP)
        return rootLayout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The transparent status bar is set before super.onCreate, so it is in place when the base
        // activity creation runs.
        StatusBarUtil.setTransparentStatusBar(this)
        super.onCreate(savedInstanceState)
    }
}
