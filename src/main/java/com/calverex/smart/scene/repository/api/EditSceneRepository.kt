package com.calverex.smart.scene.repository.api

import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.condition.SceneCondition
import kotlinx.coroutines.flow.Flow

interface EditSceneRepository {

    fun getEditScene(): Flow<NormalScene?>

    suspend fun updateEditScene(scene: NormalScene?)

    suspend fun updateEditActions(actions: List<SceneAction>, index: Int?)

    suspend fun updateEditConditions(conditions: List<SceneCondition>, index: Int?)

    suspend fun clearEditScene()
}
