package com.calverex.smart.scene.repository.repository

import com.calverex.smart.scene.api.ISceneService
import com.calverex.smart.scene.model.device.ActionDeviceDataPointList
import com.calverex.smart.scene.repository.api.DeviceRepository
import com.calverex.smart.scene.repository.ext.sceneCall
import com.calverex.smart.scene.source.DeviceDataSource
import javax.inject.Inject

class DefaultDeviceRepository @Inject constructor(
    private val sceneService: ISceneService,
    private val deviceDataSource: DeviceDataSource
) : DeviceRepository {

    override suspend fun getLockDeviceIdAll(homeId: Long): List<String> =
        sceneCall { sceneService.deviceService().getLockDeviceIdAll(homeId, it) }

    override suspend fun getStatusConditionDeviceIdAll(homeId: Long): List<String>? =
        sceneCall { sceneService.deviceService().getConditionDeviceIdAll(homeId, it) }

    override suspend fun getActionDeviceDpAll(devId: String): List<ActionDeviceDataPointList> =
        sceneCall { sceneService.deviceService().getActionDeviceDpAll(devId, it) }

    override suspend fun getActionGroupDeviceDpAll(groupId: Long): List<ActionDeviceDataPointList> =
        sceneCall { sceneService.deviceService().getActionGroupDeviceDpAll(groupId.toString(), it) }
}
