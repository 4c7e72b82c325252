package com.calverex.smart.scene.repository.api

import com.calverex.smart.scene.model.log.ExecuteLogDetail
import com.calverex.smart.scene.model.log.ExecuteLogItem
import com.calverex.smart.scene.model.log.LogDetail

interface LogRepository {

    suspend fun getLogDetail(actionId: String): List<LogDetail>

    /** The home's scene runs up to now, newest first. */
    suspend fun getExecuteLogList(homeId: Long): List<ExecuteLogItem>

    /** The steps of the home's run [eventId]. */
    suspend fun getExecuteLogDetail(homeId: Long, eventId: String): List<ExecuteLogDetail>
}
