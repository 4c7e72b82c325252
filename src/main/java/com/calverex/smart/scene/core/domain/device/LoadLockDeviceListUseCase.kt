/*
 * Exposes the repository's lock-device ID lookup as an injectable use case, handing the
 * IO-qualified dispatcher to the UseCase base class.
 */
package com.calverex.smart.scene.core.domain.device

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.repository.api.DeviceRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class LoadLockDeviceListUseCase @Inject constructor(
    private val deviceRepository: DeviceRepository,
    @IoDispatcher private val dispatcher: CoroutineDispatcher
) : UseCase<Long, List<String>>(dispatcher) {
    override suspend fun execute(parameters: Long): List<String> {
        // The Long argument goes to the repository unchanged, with no filtering here.
        return deviceRepository.getLockDeviceIdAll(parameters)
    }
}
