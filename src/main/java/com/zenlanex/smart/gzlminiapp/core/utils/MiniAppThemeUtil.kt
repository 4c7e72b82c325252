/*
 * Turns a page's MiniAppPageConfig into visible chrome: the navigation bar's visibility, title and
 * colours, the status bar colour, and the top margin of the navigation container. The three apply
 * methods are independent of each other, but each branches on isNavigationStyleCustom(). A custom
 * page therefore gets a hidden bar, a transparent status bar and a status-bar-height margin. A
 * default page gets a visible bar and a status bar coloured like it.
 */
package com.zenlanex.smart.gzlminiapp.core.utils

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppPageConfig
import com.zenlanex.smart.gzlminiapp.core.pad.GZLPadUtil
import com.zenlanex.smart.gzlminiapp.core.view.navigatorbar.GZLNavigationBar
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper

/**
 * 小程序主题样式工具类
 * 统一管理状态栏、导航栏、顶部 margin 等主题相关样式设置
 */
object MiniAppThemeUtil {

    @JvmStatic
    fun isWrapperEnabled(): Boolean {
        // Returns GZLWrapper.isDarkMode() as is; no other state is consulted.
        return GZLWrapper.isDarkMode()
    }

    /**
     * 应用导航栏配置
     *
     * @param miniApp     小程序实例
     * @param pageConfig  页面配置
     * @param navBar      导航栏控件
     * @param refreshTitle 为 true 时调用 setNavigationBarTitle 更新标题，否则跳过标题更新
     */
    fun applyNavigationBar(miniApp: MiniApp?, pageConfig: MiniAppPageConfig, navBar: GZLNavigationBar?, refreshTitle: Boolean?) {
        // Colours are set even when the bar is hidden, and a null or false refreshTitle leaves the
        // current title in place.
        navBar?.let {
            if (pageConfig.isNavigationStyleCustom()) {
                it.visibility = View.GONE
            } else {
                it.visibility = View.VISIBLE
                if (refreshTitle == true) {
                    it.setNavigationBarTitle(pageConfig.getNavigationBarTitleText(miniApp), null)
                }
            }
            it.setNavigationBarColor(pageConfig.getNavigatorBarTextColor(), pageConfig.getNavigationBarBackgroundColor(), null, null)
        }
    }

    /**
     * 应用状态栏颜色
     *
     * @param activity 页面 Activity
     * @param pageConfig 页面配置
     */
    fun applyStatusBar(activity: Activity, pageConfig: MiniAppPageConfig) {
        if (pageConfig.isNavigationStyleCustom()) {
            StatusBarUtil.setTransparentStatusBar(activity)
        } else {
            // The status bar takes the navigation bar's background colour, so the two read as one
            // band.
            StatusBarUtil.setStatusBarColor(activity, GZLColorUtil.toColorInt(pageConfig.getNavigationBarBackgroundColor()))
        }
    }

    fun applyNavigationTopMargin(pageConfig: MiniAppPageConfig, navigationContainer: View?) {
        navigationContainer?.apply {
            // 自定义导航栏时，顶部留出状态栏高度的 margin
            if (!GZLPadUtil.isPadMode() && pageConfig.isNavigationStyleCustom()) {
                // The cast requires the container to sit directly in a FrameLayout; in Pad mode
                // this branch is skipped and the existing margin is left as is.
                val layoutParams = layoutParams as FrameLayout.LayoutParams
                layoutParams.topMargin = StatusBarUtil.getStatusBarHeight(context)
                setLayoutParams(layoutParams)
            }
            visibility = View.VISIBLE
        }
    }

}
