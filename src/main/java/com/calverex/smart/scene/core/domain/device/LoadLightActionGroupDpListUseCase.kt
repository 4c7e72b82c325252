package com.calverex.smart.scene.core.domain.device

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.FlowUseCase
import com.calverex.smart.scene.model.device.ActionDeviceDataPointDetail
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.repository.api.DeviceRepository
import javax.inject.Inject
import com.calverex.smart.scene.source.bean.FunctionsWithLightAdvancedAbilityBean
import com.calverex.smart.scene.source.bean.withLightAdvancedAbility
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** The functions of a device group (by group id) that an action can set, as for a device. */
class LoadLightActionGroupDpListUseCase @Inject constructor(
    private val deviceRepository: DeviceRepository,
    @IoDispatcher private val dispatcher: CoroutineDispatcher
) : FlowUseCase<Pair<Long, Boolean>, List<List<ActionDeviceDataPointDetail>>>(dispatcher) {
    override fun execute(parameters: Pair<Long, Boolean>): Flow<Result<List<List<ActionDeviceDataPointDetail>>>> = flow {
        emit(Result.Success(deviceRepository.getActionGroupDeviceDpAll(parameters.first)
            .map { it.dataPoints }.filter { it.isNotEmpty() }))
    }

    /**
     * The functions for [parameters] (the group id and the scenario library types asked for,
     * comma-separated), the light scenario libraries' apart.
     */
    suspend operator fun invoke(parameters: Pair<Long, String>): Result<FunctionsWithLightAdvancedAbilityBean> =
        withContext(dispatcher) {
            try {
                Result.Success(deviceRepository.getActionGroupDeviceDpAll(parameters.first).withLightAdvancedAbility(parameters.second))
            } catch (e: Exception) {
                Result.Error(e)
            }
        }
}
