package com.calverex.smart.scene.business.util

import android.content.Context
import android.text.format.DateFormat
import com.calverex.smart.home.sdk.ThingHomeSdk

object ConfigUtil {
    @JvmStatic
    fun isTime24Mode(context: Context): Boolean = DateFormat.is24HourFormat(context)

    /** The temperature unit the user set (2 Fahrenheit, else Celsius), by its name. */
    @JvmStatic
    fun getTempUnit(): String =
        if (ThingHomeSdk.getUserInstance().user?.tempUnit == 2) TempUtil.FAHRENHEIT else TempUtil.CELSIUS

    /** The sign of the user's temperature unit. */
    @JvmStatic
    fun getTempUnitSign(): String = TempUtil.getSignByTempUnit(getTempUnit())

    val TEMPER_CELSIUS: String = TempUtil.CELSIUS
    val TEMPER_FAHRENHEIT: String = TempUtil.FAHRENHEIT
    val TEMPER_CELSIUS_SIGN: String = "℃"
    val TEMPER_FAHRENHEIT_SIGN: String = "℉"

    /** An account outside mainland China (its maps are the foreign ones). */
    fun isForeignAccount(): Boolean = java.util.Locale.getDefault().country != "CN"
}
