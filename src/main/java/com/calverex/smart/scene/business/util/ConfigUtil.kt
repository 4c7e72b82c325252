package com.calverex.smart.scene.business.util

import android.content.Context
import android.text.format.DateFormat

object ConfigUtil {
    @JvmStatic
    fun isTime24Mode(context: Context): Boolean = DateFormat.is24HourFormat(context)
}
