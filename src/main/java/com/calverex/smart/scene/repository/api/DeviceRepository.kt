package com.calverex.smart.scene.repository.api

import com.calverex.smart.scene.model.device.ActionDeviceDataPointList

interface DeviceRepository {

    suspend fun getLockDeviceIdAll(homeId: Long): List<String>

    suspend fun getStatusConditionDeviceIdAll(homeId: Long): List<String>?

    /** The functions of a device that an action can set, with their data points. */
    suspend fun getActionDeviceDpAll(devId: String): List<ActionDeviceDataPointList>

    /** The functions of a group (its devices' common ones) that an action can set. */
    suspend fun getActionGroupDeviceDpAll(groupId: Long): List<ActionDeviceDataPointList>
}
