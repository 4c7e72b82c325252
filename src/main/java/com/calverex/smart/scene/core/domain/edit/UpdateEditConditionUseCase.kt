package com.calverex.smart.scene.core.domain.edit

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.repository.api.EditSceneRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Puts conditions into the edited scene: at the given index, or appended when it is null.
 */
class UpdateEditConditionUseCase @Inject constructor(
    private val editSceneRepository: EditSceneRepository,
    @IoDispatcher private val dispatcher: CoroutineDispatcher
) : UseCase<Pair<List<SceneCondition>, Int?>, Unit>(dispatcher) {
    override suspend fun execute(parameters: Pair<List<SceneCondition>, Int?>) {
        editSceneRepository.updateEditConditions(parameters.first, parameters.second)
    }
}
