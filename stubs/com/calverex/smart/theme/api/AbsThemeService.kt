// Stand-in for the vendor theme service: callbacks are told when the app's UI mode changes.
package com.calverex.smart.theme.api

import com.calverex.smart.api.service.MicroService
import java.util.concurrent.CopyOnWriteArrayList

open class AbsThemeService : MicroService() {
    private val callbacks = CopyOnWriteArrayList<ThemeCallback>()

    open fun registerThemeCallback(callback: ThemeCallback) {
        callbacks.add(callback)
    }

    open fun notifyUiModeChanged(isDark: Boolean) {
        callbacks.forEach { it.onUiModeChanged(isDark) }
    }
}
