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

    @JvmStatic
    fun isCelsiusTempUnit(unit: String?): Boolean = unit in CELSIUS_SIGNS || unit == CELSIUS

    @JvmStatic
    fun isFahrenheitTempUnit(unit: String?): Boolean = unit in FAHRENHEIT_SIGNS || unit == FAHRENHEIT

    /** Two units (signs or names) that are the same scale. */
    @JvmStatic
    fun isTempEqual(a: String?, b: String?): Boolean =
        getTempUnitBySign(if (a == CELSIUS || a == FAHRENHEIT) getSignByTempUnit(a) else a) ==
            getTempUnitBySign(if (b == CELSIUS || b == FAHRENHEIT) getSignByTempUnit(b) else b)

    /** The sign a device's temperatures show in: the app's temperature unit. */
    @JvmStatic
    fun getShowTempUnit(devId: String?): String = ConfigUtil.getTempUnitSign()

    /** [value] (scaled by 10^[scale]) from the unit [from] to the unit [to] (names or signs). */
    @JvmStatic
    fun transferTemp(from: String?, to: String?, value: Int, scale: Int): Int {
        if (isTempEqual(from, to)) return value
        val factor = Math.pow(10.0, scale.toDouble())
        val real = value / factor
        val converted = if (isFahrenheitTempUnit(to)) real * 9 / 5 + 32 else (real - 32) * 5 / 9
        return Math.round(converted * factor).toInt()
    }

    /** A data point value (scaled by 10^[scale]) as text with its unit, e.g. "25.5℃". */
    @JvmStatic
    fun commonDpUnitFormat(value: String, scale: Int, unit: String?, isRange: Boolean, isInput: Boolean): String {
        val number = value.toDoubleOrNull() ?: return value + (unit ?: "")
        val text = if (scale <= 0) number.toLong().toString()
        else String.format(java.util.Locale.US, "%.${scale}f", number / Math.pow(10.0, scale.toDouble()))
        return text + (unit ?: "")
    }
}
