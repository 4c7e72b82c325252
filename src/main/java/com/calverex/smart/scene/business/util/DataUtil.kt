package com.calverex.smart.scene.business.util

/**
 * Cuts the value lists of a number dialog. A range is [min, max, step] or, for temperatures,
 * [min, max, step, first position, last position, position step].
 */
object DataUtil {

    /** The values the dialog offers: positions for the long form, multiples of step for the short. */
    @JvmStatic
    fun cutList(range: List<Int>): List<Int> =
        if (range.size >= 6) (range[3]..range[4] step range[5].coerceAtLeast(1)).toList()
        else (range[0]..range[1]).filter { range[2] != 0 && it % range[2] == 0 }

    /** The display texts that match [cutList] of the range. */
    @JvmStatic
    fun cutList(list: List<String>, range: List<Int>): List<String> =
        if (range.size >= 6) cutList(range).mapNotNull { list.getOrNull(it) } else list
}
