/*
 * Default methods that answer theme questions (dark mode, whether a colour is dark, the theme map
 * and a set of named colours) by asking MiniAppConfig.instance.themeAdapter on every call after
 * writing a WrapperLog tag. Nothing is cached, so the next call sees any theme change in the
 * adapter, and listeners added here are registered directly with the adapter. Exceptions from the
 * adapter are not caught.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.wrapper

import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig
import com.zenlanex.smart.gzlminiapp.smart_api.WrapperLog
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IThemeAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnThemeChangeListener

/**
 * 冲客户端封装IThemeAdapter
 */
interface ThemeWrapper: IThemeAdapter {

    /**
     * 判断是否是深色主题
     * @return 是否是深色主题
     */
    override fun isDarkMode(): Boolean {
        WrapperLog.log("isAppCurrentDark")
        return MiniAppConfig.instance.themeAdapter.isDarkMode()
    }

    /**
     * 判断颜色是否是深色
     * @param color 需要判断的颜色
     * @return true判断为深色，false判断为浅色
     */
    override fun isDarkColor(color: Int): Boolean {
        // The string template prints the raw Int in decimal, and the dark or light decision is
        // left entirely to the adapter.
        WrapperLog.log("isDarkColor,color=$color")
        return MiniAppConfig.instance.themeAdapter.isDarkColor(color)
    }

    /**
     * 获取当前主题颜色的map
     * @return 当前主题颜色的map
     */
    override fun getThemeConfig(): Map<String, Any>? {
        WrapperLog.log("getThemeConfigMap")
        return MiniAppConfig.instance.themeAdapter.getThemeConfig()
    }

    /**
     * 增加主题变化监听
     * @param listener 增加主题变化监听
     */
    override fun addThemeChangeListener(listener: OnThemeChangeListener) {
        // The listener itself is not logged, and whether duplicates are allowed is up to the
        // adapter.
        WrapperLog.log("addOnThemeChangeListener")
        MiniAppConfig.instance.themeAdapter.addThemeChangeListener(listener)
    }

    /**
     * 获取b1
     * @return b1的颜色
     */
    override fun getStatusBarColor(): Int {
            // Each colour getter from here on logs a get_B tag such as get_B1_Color rather than
            // its method name, and returns the adapter's Int unchanged.
            WrapperLog.log("get_B1_Color")
            return MiniAppConfig.instance.themeAdapter.getStatusBarColor()
        }
    /**
     * 获取b1_n1
     * @return b1_n1的颜色
     */
    override fun getBackgroundColor(): Int {
            WrapperLog.log("get_B1_N1_Color")
            return MiniAppConfig.instance.themeAdapter.getBackgroundColor()
        }
    /**
     * 获取b1_n7
     * @return b1_n7的颜色
     */
    override fun getAccentColor(): Int {
            WrapperLog.log("get_B1_N7_Color")
            return MiniAppConfig.instance.themeAdapter.getAccentColor()
        }

    /**
     * 获取b1_n3
     * @return b1_n3的颜色
     */
    override fun getTextColor(): Int {
            WrapperLog.log("get_B1_N3_Color")
            return MiniAppConfig.instance.themeAdapter.getTextColor()
        }
    /**
     * 获取b4
     * @return b4的颜色
     */
    override fun getPrimaryColor(): Int {
            WrapperLog.log("get_B4_Color")
            return MiniAppConfig.instance.themeAdapter.getPrimaryColor()
        }

    /**
     * 获取b4_n1
     * @return b4_n1的颜色
     */
    override fun getBorderColor(): Int {
            WrapperLog.log("get_B4_N1_Color")
            return MiniAppConfig.instance.themeAdapter.getBorderColor()
        }
    /**
     * 获取b4_n7
     * @return b4_n7的颜色
     */
    override fun getDividerColor(): Int {
            WrapperLog.log("get_B4_N7_Color")
            return MiniAppConfig.instance.themeAdapter.getDividerColor()
        }
}
