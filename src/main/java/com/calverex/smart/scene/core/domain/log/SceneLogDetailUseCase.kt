package com.calverex.smart.scene.core.domain.log

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.model.log.LogDetail
import com.calverex.smart.scene.repository.api.LogRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Loads the steps of one run of a scene action.
 */
class SceneLogDetailUseCase @Inject constructor(
    private val logRepository: LogRepository,
    @IoDispatcher private val dispatcher: CoroutineDispatcher
) : UseCase<String, List<LogDetail>>(dispatcher) {
    override suspend fun execute(parameters: String): List<LogDetail> {
        return logRepository.getLogDetail(parameters)
    }
}
