package com.calverex.smart.scene.model.condition

import java.io.Serializable

/** What a condition keeps beside its expression: the city, the temperature unit and the cached values per unit. */
class ConditionExtraInfo : Serializable {
    var cityName: String? = null
    var tempUnit: String? = null
    var originTempUnit: String? = null
    var dpScale: Int = 0
    var convertTemp: Map<String, Int>? = null
    /** A condition held for a time ("duration"), how long, and the longest it may be. */
    var calType: String? = null
    var timeWindow: Long = 0
    var maxSeconds: Long = 0
    var delayTime: String? = null
    var windSpeedUnit: String? = null
    /** Percentages shown for value data points, by dp id (from 0 or from 1). */
    var percent: Map<String, String>? = null
    var percent1: Map<String, String>? = null
}
