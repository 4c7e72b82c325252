/*
 * Writes info-level messages to GZLLog under one fixed tag.
 */
package com.zenlanex.smart.gzlminiapp.core.check

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog

internal object CheckExtraUtils {
    fun log(msg: String) {
        GZLLog.info("==functionLOG==", msg)
    }
}
