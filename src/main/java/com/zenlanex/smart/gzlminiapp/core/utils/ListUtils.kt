/*
 * Emptiness checks for lists in which a null list counts as empty.
 */
package com.zenlanex.smart.gzlminiapp.core.utils

object ListUtils {
    @JvmStatic
    fun isNullOrEmpty(list: List<Any?>?): Boolean {
        return list == null || list.size == 0
    }

    @JvmStatic
    fun isNotEmpty(list: List<Any?>?): Boolean {
        return !isNullOrEmpty(list)
    }
}
