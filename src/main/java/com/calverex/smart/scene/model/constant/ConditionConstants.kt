@file:JvmName("ConditionConstantKt")

package com.calverex.smart.scene.model.constant

/** A condition that starts the scene. */
const val CONDITION_STYLE_TRIGGER = 0

/** A condition that must hold when the scene runs. */
const val CONDITION_STYLE_STATUS = 1

/**
 * How a scene's conditions combine.
 */
enum class ConditionMatch(val value: Int) {
    MATCH_TYPE_OR(1),
    MATCH_TYPE_AND(2);

    fun getType(): Int = value

    companion object {
        @JvmStatic
        fun getByValue(value: Int?): ConditionMatch = values().firstOrNull { it.value == value } ?: MATCH_TYPE_OR
    }
}

/**
 * The kinds of weather a condition can watch, by their sub-entity id.
 */
enum class WeatherType(val type: String) {
    WEATHER_TYPE_TEMP("temp"),
    WEATHER_TYPE_HUMIDITY("humidity"),
    WEATHER_TYPE_CONDITION("condition"),
    WEATHER_TYPE_SUN("sunsetrise"),
    WEATHER_TYPE_WIND("windSpeed"),
    WEATHER_TYPE_SUN_TIMER("sunsetriseTimer");

    companion object {
        /** The weather kinds set by a value and an operator. */
        fun getValueTypeArray(): Array<WeatherType> = arrayOf(WEATHER_TYPE_TEMP, WEATHER_TYPE_WIND)

        @JvmStatic
        fun getByType(type: String?): WeatherType = values().firstOrNull { it.type == type } ?: WEATHER_TYPE_TEMP
    }
}

/** The entity types of conditions on a device. */
fun getDeviceTypeConditionArray(): IntArray = intArrayOf(1)
