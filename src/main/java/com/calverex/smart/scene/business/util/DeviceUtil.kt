package com.calverex.smart.scene.business.util

import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.scene.model.constant.DeviceDpValueType
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean

/**
 * The home's devices and groups by id, from the SDK's cache.
 */object DeviceUtil {
    /** The device list's data service; null when none is registered. */
    val deviceDataService: com.calverex.smart.device.list.api.service.AbsDeviceDataService?
        get() = com.calverex.smart.api.MicroContext.getServiceManager()
            .findServiceByInterface(com.calverex.smart.device.list.api.service.AbsDeviceDataService::class.java.name)

    @JvmStatic
    fun getDevice(devId: String?): DeviceBean? = devId?.let { ThingHomeSdk.getDataInstance().getDeviceBean(it) }

    @JvmStatic
    fun getGroupDevice(groupId: Long): GroupBean? = ThingHomeSdk.getDataInstance().getGroupBean(groupId)

    /** The group's devices. */
    @JvmStatic
    fun getGroupDevices(groupId: Long): List<DeviceBean>? = getGroupDevice(groupId)?.deviceBeans

    @JvmStatic
    fun getGroupDevices(groupId: Int): List<DeviceBean>? = getGroupDevices(groupId.toLong())

    /**
     * How a value data point shows: a countdown by its code, a percentage by its "%" unit, else a
     * plain number.
     */
    @JvmStatic
    fun getDeviceDpValueType(devId: String?, dpId: Int): DeviceDpValueType {
        val schema = getDevice(devId)?.schemaMap?.get(dpId.toString()) ?: return DeviceDpValueType.DP_VALUE_TYPE_NORMAL
        return when {
            schema.code?.contains("countdown") == true -> DeviceDpValueType.DP_VALUE_TYPE_COUNTDOWN
            schema.property?.contains("\"unit\":\"%\"") == true -> DeviceDpValueType.DP_VALUE_TYPE_PERCENT
            else -> DeviceDpValueType.DP_VALUE_TYPE_NORMAL
        }
    }

    /** How each data point of the device shows its number ("percent", "percent1", "countdown" ...), by dp id. */
    @JvmStatic
    fun getSchemaMap(devId: String?): Map<Int, com.calverex.smart.scene.model.device.SchemaExt> {
        val json = getDevice(devId)?.productBean?.schemaInfo?.schemaExt ?: return emptyMap()
        return try {
            val array = org.json.JSONArray(json)
            (0 until array.length()).map { array.getJSONObject(it) }.associate {
                it.optInt("id") to com.calverex.smart.scene.model.device.SchemaExt(it.optInt("id"), it.optString("inputType"), it.optString("inputStyle"))
            }
        } catch (e: org.json.JSONException) {
            emptyMap()
        }
    }

    /** A device that is unknown or offline. */
    @JvmStatic
    fun isDeviceNotOnline(devId: String?): Boolean = getDevice(devId)?.isOnline != true

    /** Opens the device's panel to edit an action of it (the app has no panels of its own: none opens). */
    @JvmStatic
    fun launchPanel(activity: android.app.Activity, devId: String, bundle: android.os.Bundle?, action: com.calverex.smart.scene.model.action.SceneAction, position: Int) {
        com.calverex.smart.api.router.UrlRouter.execute(
            com.calverex.smart.api.router.UrlRouter.makeBuilder(activity, "panel", bundle)
                .putString("devId", devId).putString("position", position.toString())
        )
    }
}
