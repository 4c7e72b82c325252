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

    /** No AMap SDK is in the app. */
    val hasAMap: Boolean = false

    /** Whether a map SDK is in the app to pick places on. */
    fun checkIfHasMap(): Boolean = true

    /** Whether some condition is a geofence (entity type 10). */
    fun isContainGeoFencing(conditions: List<com.calverex.smart.scene.model.condition.SceneCondition>?): Boolean =
        conditions?.any { it.entityType == 10 } == true

    /**
     * The phone's last known position as longitude and latitude text (the order the scene screens
     * read), when it has one.
     */
    fun getLocation(callback: (String, String) -> Unit) {
        val manager = com.calverex.smart.api.MicroContext.getApplication()
            .getSystemService(android.content.Context.LOCATION_SERVICE) as android.location.LocationManager
        val location = try {
            manager.getProviders(true).mapNotNull { manager.getLastKnownLocation(it) }.firstOrNull()
        } catch (e: SecurityException) {
            null
        }
        location?.let { callback(it.longitude.toString(), it.latitude.toString()) }
    }
}
