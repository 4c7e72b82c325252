package com.calverex.smart.scene.business.util

import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.scene.model.constant.DeviceDpValueType
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean

/**
 * The home's devices and groups by id, from the SDK's cache.
 */object DeviceUtil {
    @JvmStatic
    fun getDevice(devId: String?): DeviceBean? = devId?.let { ThingHomeSdk.getDataInstance().getDeviceBean(it) }

    @JvmStatic
    fun getGroupDevice(groupId: Long): GroupBean? = ThingHomeSdk.getDataInstance().getGroupBean(groupId)

    /** The group's devices. */
    @JvmStatic
    fun getGroupDevices(groupId: Long): List<DeviceBean>? = getGroupDevice(groupId)?.deviceBeans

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
}
