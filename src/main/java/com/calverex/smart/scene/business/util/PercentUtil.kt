package com.calverex.smart.scene.business.util

import com.calverex.smart.scene.model.constant.DeviceDpValueType
import com.calverex.smart.uispecs.component.dialog.bean.ContentIndicatorRows

/**
 * Percent data points: a raw value in [min, max] is shown as 0–100 % (or 1–100 % for the
 * "from one" kind).
 */
object PercentUtil {

    /** The raw value as a percentage of [min, max], e.g. "50%". */
    @JvmStatic
    fun getPercent(value: Int, min: Int, max: Int): String = "${valueToPercent(value, min, max)}%"

    /** The raw value as a percentage from 1 of [min, max], e.g. "50%". */
    @JvmStatic
    fun getPercentFromOne(value: Int, min: Int, max: Int): String = "${valueToPercentFromOne(value, min, max)}%"

    @JvmStatic
    fun valueToPercent(value: Int, min: Int, max: Int): Int =
        if (max <= min) 0 else ((value - min) * 100.0 / (max - min)).toInt()

    @JvmStatic
    fun valueToPercentFromOne(value: Int, min: Int, max: Int): Int =
        if (max <= min) 1 else 1 + ((value - min) * 99.0 / (max - min)).toInt()

    /** The raw value of a percentage from 1 (1 % is [min]). */
    @JvmStatic
    fun percentToValueFromOne(percent: Int, min: Int, max: Int): Int =
        min + Math.round((max - min) * (percent - 1) / 99f)

    private fun percentOf(type: DeviceDpValueType, value: Int, min: Int, max: Int): Int =
        if (type == DeviceDpValueType.DP_VALUE_TYPE_PERCENT_1) valueToPercentFromOne(value, min, max)
        else valueToPercent(value, min, max)

    /** One entry for each raw value from min to max, standing for that value. */
    @JvmStatic
    fun getPercentList(type: DeviceDpValueType, min: Int, max: Int): List<String> =
        ContentIndicatorRows((min..max).map { "${percentOf(type, it, min, max)}" }, (min..max).toList())

    /** The position of the current raw value in [getPercentList], the first when it is unset. */
    @JvmStatic
    fun getInitIndex(type: DeviceDpValueType, min: Int, max: Int, current: Any?): Int {
        val value = current?.toString()?.toIntOrNull() ?: return 0
        return (value - min).coerceIn(0, (max - min).coerceAtLeast(0))
    }
}
