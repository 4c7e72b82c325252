package com.calverex.smart.scene.repository.repository

import com.calverex.smart.scene.api.ISceneService
import com.calverex.smart.scene.model.log.LogDetail
import com.calverex.smart.scene.repository.api.LogRepository
import com.calverex.smart.scene.repository.db.SceneDataBase
import com.calverex.smart.scene.repository.ext.sceneCall
import javax.inject.Inject

class DefaultLogRepository @Inject constructor(
    private val sceneService: ISceneService,
    private val logDb: SceneDataBase
) : LogRepository {

    override suspend fun getLogDetail(actionId: String): List<LogDetail> =
        sceneCall { sceneService.logService().getLogDetail(actionId, it) }
}
