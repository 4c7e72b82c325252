package com.calverex.smart.device.net.ui.wifiutil

import android.content.Context
import android.net.wifi.WifiManager
import com.calverex.smart.api.MicroContext

/**
 * The phone's Wi-Fi radio.
 */
object NetworkUtils {
    /** Wi-Fi is switched on. */
    fun isEnabled(): Boolean {
        val wm = MicroContext.getApplication().applicationContext
            .getSystemService(Context.WIFI_SERVICE) as? WifiManager ?: return false
        return wm.isWifiEnabled
    }
}
