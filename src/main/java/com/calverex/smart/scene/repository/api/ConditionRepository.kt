package com.calverex.smart.scene.repository.api

import com.calverex.smart.scene.model.condition.ConditionItem

interface ConditionRepository {

    /** The weather kinds a condition can watch in the current home. */
    suspend fun getWeatherConditionAll(): List<ConditionItem>
}
