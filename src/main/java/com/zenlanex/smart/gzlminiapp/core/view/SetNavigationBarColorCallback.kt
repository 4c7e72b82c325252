/*
 * Wraps an optional callback for navigation bar color changes: every outcome is forwarded to it,
 * and a fragment that is not detached first has its status bar updated.
 */
package com.zenlanex.smart.gzlminiapp.core.view

import com.zenlanex.smart.gzlminiapp.core.api.navigationbar.VoidCallBack
import com.zenlanex.smart.gzlminiapp.core.utils.GZLColorUtil
import com.zenlanex.smart.gzlminiapp.core.utils.StatusBarUtil

/**
 * Description: 操作回调
 */
class SetNavigationBarColorCallback(
    private val fragment: GZLBaseFragment,
    private val back: VoidCallBack?
) : VoidCallBack {

    override fun complete() {
        if (fragment.isDetached) {
            back?.complete()
            return
        }
        // 非全屏样式或背景色为空/无效时不设置状态栏颜色
        if (!fragment.isFullPageStyle) {
            back?.complete()
            return
        }
        if (fragment.mNavigationBarBackgroundColor == null) {
            back?.complete()
            return
        }
        // A color string that converts to -1 is treated as invalid and leaves the status bar
        // unchanged.
        if (GZLColorUtil.toColorInt(fragment.mNavigationBarBackgroundColor!!) == -1) {
            back?.complete()
            return
        }
        StatusBarUtil.setStatusBarColor(
            fragment.activity,
            GZLColorUtil.toColorInt(fragment.mNavigationBarBackgroundColor!!)
        )
        back?.complete()
    }

    override fun fail() {
        back?.fail()
    }

    override fun success() {
        if (fragment.isDetached) {
            back?.success()
            return
        }
        // On success the status bar style is refreshed from the fragment before the wrapped
        // callback is told.
        fragment.updateStatusBarStyle()
        back?.success()
    }
}
