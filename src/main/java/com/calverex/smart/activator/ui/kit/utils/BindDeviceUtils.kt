package com.calverex.smart.activator.ui.kit.utils

import android.content.Context
import android.net.wifi.WifiManager
import com.calverex.smart.android.common.scanhelper.bean.WifiScanBean

/**
 * Wi-Fi checks of the pairing screens.
 */
object BindDeviceUtils {
    /**
     * The network [ssid] can take a device that pairs over 2.4 GHz: the phone is on it in the 2.4 GHz
     * band, or, when the phone is not on it, the last scan saw it in that band.
     */
    @JvmStatic
    fun isSuitableAP(context: Context, ssid: String?): Boolean {
        if (ssid.isNullOrEmpty()) return false
        val wm = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager ?: return false
        val info = wm.connectionInfo
        if (info != null && info.ssid?.removeSurrounding("\"") == ssid) {
            return WifiScanBean.bandOf(info.frequency) == WifiScanBean.TYPE_24G
        }
        return wm.scanResults.orEmpty().any { it.SSID == ssid && WifiScanBean.bandOf(it.frequency) == WifiScanBean.TYPE_24G }
    }
}
