/*
 * Supplies theme colors, dark-mode state and a CSS variable map from the platform ThingTheme, and
 * forwards UI mode changes from the theme service to a mini-app listener. Each color getter reads
 * ThingTheme on every call rather than storing values.
 */
package com.zenlanex.smart.gzlminiapp.smart.adapter

import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IThemeAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnThemeChangeListener
import com.calverex.smart.api.MicroContext
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.theme.api.AbsThemeService
import com.calverex.smart.theme.api.ThemeCallback
import com.calverex.smart.theme.util.NightModeUtil

class ThemeAdapter : IThemeAdapter {

    override fun getPrimaryColor(): Int = ThingTheme.b4
    override fun getBackgroundColor(): Int = ThingTheme.B1().n1
    override fun getStatusBarColor(): Int = ThingTheme.b1
    override fun getTextColor(): Int = ThingTheme.B1().n3
    override fun getAccentColor(): Int = ThingTheme.B4().n7
    override fun getDividerColor(): Int = ThingTheme.B4().n7
    override fun getBorderColor(): Int = ThingTheme.B4().n1

    override fun addThemeChangeListener(listener: OnThemeChangeListener) {
        val service = MicroContext.findServiceByInterface<AbsThemeService>(
            AbsThemeService::class.java.name,
        )
        // Without a theme service, the listener is never registered and receives no updates; each
        // call registers one more callback.
        if (service != null) {
            service.registerThemeCallback(object : ThemeCallback {
                override fun onUiModeChanged(isDark: Boolean) {
                    listener.onUiModeChanged(isDark)
                }
            })
        }
    }

    override fun isDarkMode(): Boolean {
        // 1 为深色模式，3 为跟随系统
        return when (ThingTheme.getAppUiMode()) {
            1 -> true
            3 -> NightModeUtil.isSystemNightYesMode()
            else -> false
        }
    }

    override fun isDarkColor(color: Int): Boolean {
        return ThingTheme.isDarkColor(color)
    }

    override fun getThemeConfig(): Map<String, Any>? {
        return ThemeAdapterUtils.buildCssVariables()
    }
}
