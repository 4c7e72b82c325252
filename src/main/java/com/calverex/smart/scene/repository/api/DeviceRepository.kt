package com.calverex.smart.scene.repository.api

interface DeviceRepository {

    suspend fun getLockDeviceIdAll(homeId: Long): List<String>

    suspend fun getStatusConditionDeviceIdAll(homeId: Long): List<String>?
}
