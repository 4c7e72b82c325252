/*
 * Exposes the repository's status-condition device ID lookup as an injectable use case, handing
 * the IO-qualified dispatcher to the UseCase base class.
 */
package com.calverex.smart.scene.core.domain.device

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.repository.api.DeviceRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class LoadStatusConditionDeviceListUseCase @Inject constructor(
    private val deviceRepository: DeviceRepository,
    @IoDispatcher private val dispatcher: CoroutineDispatcher
) : UseCase<Long, List<String>?>(dispatcher) {
    /**
     * Unlike the lock-device lookup, this result is nullable, so callers must handle null as well
     * as a list.
     */
    override suspend fun execute(parameters: Long): List<String>? {
        return deviceRepository.getStatusConditionDeviceIdAll(parameters)
    }
}
