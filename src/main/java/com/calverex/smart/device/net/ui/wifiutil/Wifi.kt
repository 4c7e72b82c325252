package com.calverex.smart.device.net.ui.wifiutil

import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import android.provider.Settings
import com.calverex.smart.api.MicroContext

/**
 * The phone's Wi-Fi: the name of the network it is on, and the system's Wi-Fi settings.
 */
object Wifi {
    private const val UNKNOWN_SSID = "<unknown ssid>"

    /** The SSID without its quotes; empty when there is none or it can't be read. */
    fun currentSSID(): String {
        val wm = MicroContext.getApplication().applicationContext
            .getSystemService(Context.WIFI_SERVICE) as? WifiManager ?: return ""
        val ssid = wm.connectionInfo?.ssid ?: return ""
        if (ssid == UNKNOWN_SSID) return ""
        return ssid.removeSurrounding("\"")
    }

    fun openWifiSetting() {
        MicroContext.getApplication().startActivity(
            Intent(Settings.ACTION_WIFI_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}
