package com.calverex.smart.scene.repository.repository

import com.calverex.smart.scene.api.ISceneService
import com.calverex.smart.scene.model.log.ExecuteLogDetail
import com.calverex.smart.scene.model.log.ExecuteLogItem
import com.calverex.smart.scene.model.log.ExecuteLogList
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

    override suspend fun getExecuteLogList(homeId: Long): List<ExecuteLogItem> =
        sceneCall<ExecuteLogList> {
            sceneService.logService().getExecuteLogAll(homeId, 0, System.currentTimeMillis(), Int.MAX_VALUE, "", 0, it)
        }.datas

    /** The run is found in the home's log, then its steps by its scene and time. */
    override suspend fun getExecuteLogDetail(homeId: Long, eventId: String): List<ExecuteLogDetail> {
        val run = getExecuteLogList(homeId).first { it.eventId == eventId }
        return sceneCall {
            sceneService.logService().getExecuteLogDetail(homeId, run.ruleId, run.execTime, run.execTime, 0, it)
        }
    }
}
