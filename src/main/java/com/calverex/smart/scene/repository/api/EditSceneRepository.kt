package com.calverex.smart.scene.repository.api

import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.SceneAction
import kotlinx.coroutines.flow.Flow

interface EditSceneRepository {

    fun getEditScene(): Flow<NormalScene?>

    suspend fun updateEditActions(actions: List<SceneAction>, index: Int?)

    suspend fun clearEditScene()
}
