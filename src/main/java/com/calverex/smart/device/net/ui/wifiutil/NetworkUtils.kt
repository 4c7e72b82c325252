package com.calverex.smart.device.net.ui.wifiutil

import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import com.calverex.smart.android.common.scanhelper.bean.WifiScanBean
import com.calverex.smart.api.MicroContext

/**
 * The phone's Wi-Fi radio and network connection.
 */
object NetworkUtils {
    /** Wi-Fi is switched on. */
    fun isEnabled(): Boolean {
        val wm = MicroContext.getApplication().applicationContext
            .getSystemService(Context.WIFI_SERVICE) as? WifiManager ?: return false
        return wm.isWifiEnabled
    }

    /** The phone is on a Wi-Fi network in the 5 GHz band. */
    fun is5G(): Boolean {
        val wm = MicroContext.getApplication().applicationContext
            .getSystemService(Context.WIFI_SERVICE) as? WifiManager ?: return false
        return WifiScanBean.bandOf(wm.connectionInfo?.frequency ?: 0) == WifiScanBean.TYPE_5G
    }

    /** The last scan saw the network [ssid] in both the 2.4 GHz and the 5 GHz band. */
    fun isMixFreq(ssid: String?): Boolean {
        if (ssid.isNullOrEmpty()) return false
        val wm = MicroContext.getApplication().applicationContext
            .getSystemService(Context.WIFI_SERVICE) as? WifiManager ?: return false
        val bands = wm.scanResults.orEmpty().filter { it.SSID == ssid }
            .fold(0) { acc, r -> acc or WifiScanBean.bandOf(r.frequency) }
        return bands == WifiScanBean.TYPE_MIX
    }

    /** The phone has a network connection now. */
    fun hasNetworkConnected(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        return cm.activeNetworkInfo?.isConnected == true
    }
}
