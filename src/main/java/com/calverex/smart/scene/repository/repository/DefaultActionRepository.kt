package com.calverex.smart.scene.repository.repository

import com.calverex.smart.scene.api.ISceneService
import com.calverex.smart.scene.repository.api.ActionRepository
import com.calverex.smart.scene.repository.ext.sceneCall
import javax.inject.Inject

class DefaultActionRepository @Inject constructor(
    private val sceneService: ISceneService
) : ActionRepository {

    override suspend fun getSmsServiceStatus(): Boolean =
        sceneCall { sceneService.actionService().getSmsServiceStatus(it) }

    override suspend fun getMobileServiceStatus(): Boolean =
        sceneCall { sceneService.actionService().getMobileServiceStatus(it) }
}
