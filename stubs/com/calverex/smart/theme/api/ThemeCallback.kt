// Stand-in for the vendor theme service's callback.
package com.calverex.smart.theme.api

interface ThemeCallback {
    fun onUiModeChanged(isDark: Boolean)
}
