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

/**
 * The functions of a device (by id) that an action can set: the data points of each function, the
 * functions without data points left out.
 */
class LoadLightActionDeviceDpListUseCase @Inject constructor(
    private val deviceRepository: DeviceRepository,
    @IoDispatcher private val dispatcher: CoroutineDispatcher
) : FlowUseCase<Pair<String, Boolean>, List<List<ActionDeviceDataPointDetail>>>(dispatcher) {
    override fun execute(parameters: Pair<String, Boolean>): Flow<Result<List<List<ActionDeviceDataPointDetail>>>> = flow {
        emit(Result.Success(deviceRepository.getActionDeviceDpAll(parameters.first)
            .map { it.dataPoints }.filter { it.isNotEmpty() }))
    }

    /**
     * The functions for [parameters] (the device id and the scenario library types asked for,
     * comma-separated), the light scenario libraries' apart.
     */
    suspend operator fun invoke(parameters: Pair<String, String>): Result<FunctionsWithLightAdvancedAbilityBean> =
        withContext(dispatcher) {
            try {
                Result.Success(deviceRepository.getActionDeviceDpAll(parameters.first).withLightAdvancedAbility(parameters.second))
            } catch (e: Exception) {
                Result.Error(e)
            }
        }
}
