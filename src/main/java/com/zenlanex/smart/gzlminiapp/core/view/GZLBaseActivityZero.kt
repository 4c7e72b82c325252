/*
 * Base activity for mini app screens that adds three behaviours on top of AppCompatActivity. It
 * keeps a set of PermissionListener objects, adds them in requestPermissions and forwards each
 * permission result to them. Each start-activity override plays a slide-from-right transition
 * unless an intent carries a "pageAnim" extra. On Pad, content views are wrapped in a pad layout,
 * and applyPadWindowStyle stacks windows through the shared padLayerCounts list, which finish
 * pops.
 */
package com.zenlanex.smart.gzlminiapp.core.view

import android.content.Intent
import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.facebook.react.modules.core.PermissionAwareActivity
import com.facebook.react.modules.core.PermissionListener
import com.zenlanex.smart.gzlminiapp.core.R
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.pad.GZLPadUtil
import com.zenlanex.smart.gzlminiapp.core.pad.MiniAppPadStyleAdapter
import com.zenlanex.smart.gzlminiapp.core.utils.PageAnimUtil
import com.zenlanex.smart.gzlminiapp.core.utils.StatusBarUtil
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper

/**
 * Base of Mini App 的基类
 */
@Suppress("DEPRECATION")

abstract class GZLBaseActivityZero : AppCompatActivity(), PermissionAwareActivity {
    //mini app
    protected var miniApp: MiniApp? = null

    //父覆盖容器
    protected var cardView: CardView?=null

    /**
     * This is a set, so a listener passed to several requests is stored and notified once. A
     * listener stays registered until it returns true for a result or onDestroy clears the set.
     */
    private val permissionListeners = HashSet<PermissionListener>()

    // 页面类型，用来区分全屏和半屏
    open var pageType:String? = "full"

    override fun checkPermission(permission: String, pid: Int, uid: Int): Int {
        return super.checkPermission(permission, pid, uid)
    }

    override fun checkSelfPermission(permission: String): Int {
        return super.checkSelfPermission(permission)
    }

    override fun finish() {
        super.finish()
        // The emptiness check keeps removeLast from throwing NoSuchElementException on an empty
        // list.
        if (GZLPadUtil.isPadMode() && padLayerCounts.isNotEmpty()) {
            padLayerCounts.removeLast()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each screen starts with the wrapper theme colour; a subclass that themes the status bar
        // later in its own onCreate replaces it.
        StatusBarUtil.setStatusBarColor(this, ContextCompat.getColor(this, R.color.wrapper_theme_color_b1))
    }

    override fun onDestroy() {
        // Clearing before super.onDestroy releases every listener held by this activity.
        permissionListeners.clear()
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A listener that returns true is done and is removed from the set.
        val iterator = permissionListeners.iterator()
        while (iterator.hasNext()) {
            if (iterator.next().onRequestPermissionsResult(requestCode, permissions, grantResults)) {
                iterator.remove()
            }
        }
    }

    override fun requestPermissions(permissions: Array<String>, requestCode: Int, listener: PermissionListener?) {
        // A null listener still triggers the request; the result then reaches only listeners
        // already registered.
        if (listener != null) {
            permissionListeners.add(listener)
        }
        ActivityCompat.requestPermissions(this, permissions, requestCode)
    }

    override fun shouldShowRequestPermissionRationale(permission: String): Boolean {
        return super.shouldShowRequestPermissionRationale(permission)
    }

    override fun startActivities(intents: Array<Intent>?) {
        super.startActivities(intents)
        // A "pageAnim" extra on any of the launched intents skips the default slide.
        if (intents == null || intents.none { it.hasExtra("pageAnim") }){
            PageAnimUtil.playSlideFromRightAnim(this)
        }
    }

    override fun startActivity(intent: Intent?) {
        super.startActivity(intent)
        // The transition is set right after super.startActivity so it applies to this launch;
        // callers opt out by adding a "pageAnim" extra with any value.
        if (intent == null ||!intent.hasExtra("pageAnim")){
            PageAnimUtil.playSlideFromRightAnim(this)
        }
    }

    override fun startActivityForResult(intent: Intent?, requestCode: Int, options: Bundle?) {
        super.startActivityForResult(intent, requestCode, options)
        if(intent == null ||!intent.hasExtra("pageAnim")){
            PageAnimUtil.playSlideFromRightAnim(this)
        }
    }

    /**
     * Wrapping happens only on Pad with a non-null view; miniApp and pageType are handed to the
     * adapter.
     */
    private fun wrapPanelView(originalView: View?):View?{
        return if(originalView != null && GZLWrapper.isPad()){
            MiniAppPadStyleAdapter(miniApp, pageType).wrapWithPadLayout(this, originalView)
        }else{
            originalView
        }
    }

    override fun setContentView(view: View?) {
        super.setContentView(wrapPanelView(view))
    }

    override fun setContentView(layoutResID: Int) {
        // The layout is inflated with a null root, so its root layout_ attributes have no parent
        // to resolve against before wrapping.
        super.setContentView(
            wrapPanelView(LayoutInflater.from(this).inflate(layoutResID,null))
        )
    }

    fun applyPadWindowStyle() {
        if (!GZLPadUtil.isPadMode()) {
            return
        }
        cardView?.radius = resources.getDimension(R.dimen.miniapp_pad_corner_radius)

        val window = window ?: return

        val params = window.attributes ?: WindowManager.LayoutParams()
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.MATCH_PARENT
        params.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        window.attributes = params

        val colorRes = R.color.mini_app_pad_bg
        // Example: the first Pad activity finds the list empty, gets the opaque pad background and
        // leaves [1]. A second one sees size 1 and gets a transparent background so the first
        // shows through, leaving [1, 2]. Finishing it pops the list back to [1].
        if (padLayerCounts.size > 0) {
            window.setBackgroundDrawable(ColorDrawable(0))
        } else {
            window.setBackgroundDrawableResource(colorRes)
        }
        // Only the list size is ever read, so the stored values act as layer counters.
        padLayerCounts.add(padLayerCounts.size + 1)

        // The status bar gets the pad background colour whichever branch ran.
        StatusBarUtil.applyStatusBarColor(this, resources.getColor(colorRes))
        StatusBarUtil.applyStatusBarStyle(this)
    }

    /**
     * Shared by every instance in the process, so layering follows the order in which activities
     * call applyPadWindowStyle and finish.
     */
    companion object {
        // 只在 Pad 模式下使用
        // Activity 层级管理，内层的 Activity 需要透传背景
        private val padLayerCounts: ArrayList<Int> = ArrayList<Int>()
    }

}
