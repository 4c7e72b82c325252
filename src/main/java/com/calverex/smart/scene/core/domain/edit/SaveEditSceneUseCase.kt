package com.calverex.smart.scene.core.domain.edit

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.repository.api.SceneRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Saves the edited scene in the cloud: the home (relation id) and the scene; the saved scene
 * comes back.
 */
class SaveEditSceneUseCase @Inject constructor(
    private val sceneRepository: SceneRepository,
    @IoDispatcher private val dispatcher: CoroutineDispatcher
) : UseCase<Pair<Long, NormalScene>, NormalScene>(dispatcher) {
    override suspend fun execute(parameters: Pair<Long, NormalScene>): NormalScene =
        sceneRepository.saveScene(parameters.first, parameters.second)
}
