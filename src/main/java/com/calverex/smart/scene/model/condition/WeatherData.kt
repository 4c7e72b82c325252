package com.calverex.smart.scene.model.condition

import com.calverex.smart.scene.model.constant.DatapointType
import java.io.Serializable

/** A weather condition being edited: its entity, data point kind, value range or choices, and the condition it edits. */
data class WeatherData(
    val entityType: Int,
    val entitySubId: String,
    val icon: String?,
    val datapointType: DatapointType?,
    val entityName: String?,
    val valueData: WeatherValueData?,
    val enumData: List<WeatherEnumData>,
    val sceneCondition: SceneCondition?
) : Serializable

/** One choice of an enumerated weather condition (sunny, sunrise ...), with the sun timer offset. */
data class WeatherEnumData(
    val weatherSubType: String,
    val weatherName: String,
    val sunTimer: Int?,
    val checked: Boolean
) : Serializable

/** The value of a weather condition: the value, its operators (the chosen one flagged), unit and range. */
data class WeatherValueData(
    val value: Int,
    val operators: List<Pair<String, Boolean>>,
    val unit: String,
    val min: Int,
    val max: Int,
    val step: Int
) : Serializable
