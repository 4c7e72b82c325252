package com.calverex.smart.scene.core.domain.log

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.model.log.ExecuteLogItem
import com.calverex.smart.scene.repository.api.LogRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/**
 * The scene runs of a home (the relation id), newest first.
 */
class SceneLogsIncludeLocalListUseCase @Inject constructor(
    private val logRepository: LogRepository,
    @IoDispatcher private val dispatcher: CoroutineDispatcher
) : UseCase<Long, List<ExecuteLogItem>>(dispatcher) {
    override suspend fun execute(parameters: Long): List<ExecuteLogItem> =
        logRepository.getExecuteLogList(parameters)
}
