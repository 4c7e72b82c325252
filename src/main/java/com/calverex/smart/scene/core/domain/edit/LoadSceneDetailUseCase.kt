package com.calverex.smart.scene.core.domain.edit

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.repository.api.SceneRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Loads a scene's detail from the cloud and puts it in the local list.
 */
class LoadSceneDetailUseCase @Inject constructor(
    private val sceneRepository: SceneRepository,
    @IoDispatcher private val dispatcher: CoroutineDispatcher
) : UseCase<LoadSceneDetailParam, NormalScene>(dispatcher) {
    override suspend fun execute(parameters: LoadSceneDetailParam): NormalScene =
        sceneRepository.loadSceneDetail(parameters.relationId, parameters.sceneId, parameters.syncDevice)
}
