package com.calverex.smart.scene.business.util

/** Temperature units: their names and signs. */
object TempUtil {
    const val CELSIUS = "celsius"
    const val FAHRENHEIT = "fahrenheit"

    private val FAHRENHEIT_SIGNS = listOf("℉", "°F", "F")
    private val CELSIUS_SIGNS = listOf("℃", "°C", "C")

    /** True for a unit that is a temperature sign. */
    @JvmStatic
    fun isTempUnit(unit: String?): Boolean = unit in CELSIUS_SIGNS || unit in FAHRENHEIT_SIGNS

    /** The unit's name for a sign: Fahrenheit for its signs, else Celsius. */
    @JvmStatic
    fun getTempUnitBySign(sign: String?): String = if (sign in FAHRENHEIT_SIGNS) FAHRENHEIT else CELSIUS

    @JvmStatic
    fun getSignByTempUnit(unit: String?): String = if (unit == FAHRENHEIT) "℉" else "℃"
}
