package com.calverex.smart.scene.core.domain.log

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.model.log.ExecuteLogDetail
import com.calverex.smart.scene.repository.api.LogRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/**
 * The steps of one scene run: the home (relation id) and the run's event id.
 */
class SceneLogDetailListUseCase @Inject constructor(
    private val logRepository: LogRepository,
    @IoDispatcher private val dispatcher: CoroutineDispatcher
) : UseCase<Pair<Long, String>, List<ExecuteLogDetail>>(dispatcher) {
    override suspend fun execute(parameters: Pair<Long, String>): List<ExecuteLogDetail> =
        logRepository.getExecuteLogDetail(parameters.first, parameters.second)
}
