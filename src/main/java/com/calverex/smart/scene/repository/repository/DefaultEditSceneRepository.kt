package com.calverex.smart.scene.repository.repository

import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.pedestal.repo.api.EditScenePedestalRepository
import com.calverex.smart.scene.repository.api.EditSceneRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class DefaultEditSceneRepository @Inject constructor(
    private val editScenePedestalRepository: EditScenePedestalRepository<SceneCondition, SceneAction, NormalScene>
) : EditSceneRepository {

    override fun getEditScene(): Flow<NormalScene?> = editScenePedestalRepository.editScene

    override suspend fun updateEditScene(scene: NormalScene?) {
        editScenePedestalRepository.setEditScene(scene)
    }

    override suspend fun updateEditActions(actions: List<SceneAction>, index: Int?) {
        editScenePedestalRepository.updateActions(actions, index)
    }

    override suspend fun updateEditConditions(conditions: List<SceneCondition>, index: Int?) {
        editScenePedestalRepository.updateConditions(conditions, index)
    }

    override suspend fun clearEditScene() {
        editScenePedestalRepository.setEditScene(null)
    }
}
