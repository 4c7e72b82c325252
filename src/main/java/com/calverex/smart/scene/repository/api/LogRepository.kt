package com.calverex.smart.scene.repository.api

import com.calverex.smart.scene.model.log.LogDetail

interface LogRepository {

    suspend fun getLogDetail(actionId: String): List<LogDetail>
}
