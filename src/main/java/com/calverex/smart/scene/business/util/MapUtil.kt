package com.calverex.smart.scene.business.util

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.plugin.tunigeofencemanager.bean.GeofenceInfo
import com.calverex.smart.plugin.tunigeofencemanager.manager.GeoFenceOperateManager

/**
 * The geofences of the user's geofencing automations on this phone: dropped when the user logs
 * out, registered again when a user logs in.
 */
object MapUtil {
    private val removed = mutableListOf<GeofenceInfo>()

    private val noop = object : GeoFenceOperateManager.GeoFenceListener {
        override fun onSuccess() {}
        override fun onFail(e: Exception) {
            L.e("MapUtil", e.message)
        }
    }

    @JvmStatic
    fun removeAllGeofence() {
        val manager = GeoFenceOperateManager.getInstance()
        manager.geofences.forEach {
            removed.add(it)
            manager.unregisterGeoFence(it.geofenceId, noop)
        }
    }

    @JvmStatic
    fun resetGeofence() {
        val manager = GeoFenceOperateManager.getInstance()
        removed.forEach { manager.registerGeoFence(it, noop) }
        removed.clear()
    }
}
