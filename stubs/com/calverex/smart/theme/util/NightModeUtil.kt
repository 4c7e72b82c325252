// Stand-in for the vendor theme library's night-mode check: the system's current UI mode.
package com.calverex.smart.theme.util

import android.content.res.Configuration
import android.content.res.Resources

object NightModeUtil {
    @JvmStatic fun isSystemNightYesMode(): Boolean =
        (Resources.getSystem().configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
}
