package com.calverex.smart.scene.repository.api

import com.calverex.smart.scene.model.condition.ConditionItem
import com.calverex.smart.scene.model.condition.LocationCity

interface ConditionRepository {

    /** The weather kinds a condition can watch in the current home. */
    suspend fun getWeatherConditionAll(): List<ConditionItem>

    /** The cities weather conditions can watch. */
    suspend fun getCityList(): List<LocationCity>

    /** The city at a point, given as its longitude and latitude. */
    suspend fun getCityByCoordinate(lon: String, lat: String): LocationCity
}
