package com.calverex.smart.scene.core.domain.manage

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.FlowUseCase
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.repository.api.SceneRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Puts scenes (comma-separated ids) into rooms (comma-separated ids) of a home: true when done.
 */
class ModifyRoomsBatchSceneUseCase @Inject constructor(
    private val sceneRepository: SceneRepository,
    @IoDispatcher private val dispatcher: CoroutineDispatcher
) : FlowUseCase<Triple<Long, String, String>, Boolean>(dispatcher) {
    override fun execute(parameters: Triple<Long, String, String>): Flow<Result<Boolean>> = flow {
        val (homeId, sceneIds, roomIds) = parameters
        emit(Result.Success(sceneRepository.modifyRoomsBatch(homeId, sceneIds.split(",").filter { it.isNotEmpty() },
            roomIds.split(",").mapNotNull { it.toLongOrNull() })))
    }
}
