/*
 * Sends log messages to GZLWrapper.writeLog at five levels, prefixing every tag with "=GZL= " so
 * all entries from this module share one marker. A null tag still gets the prefix, as "=GZL=
 * null", because of the string template.
 */
package com.zenlanex.smart.gzlminiapp.core.api.utils

import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType

object GZLLog {
    @JvmStatic
    fun warn(tag: String?, msg: String?) {
        GZLWrapper.writeLog(
            LogType.W,
            "=GZL= $tag",
            msg
        )
    }

    @JvmStatic
    fun debug(tag: String?, msg: String?) {
        GZLWrapper.writeLog(
            LogType.D,
            "=GZL= $tag",
            msg
        )
    }

    @JvmStatic
    @JvmOverloads
    fun error(tag: String?, msg: String?, throwable: Throwable? = null) {
        // A throwable is added after a comma through its toString, so only its class and message
        // are logged, not its stack trace. For example, msg "load" with an IOException gives
        // "load,java.io.IOException: ...". @JvmOverloads lets Java call this with two arguments.
        if (throwable == null) {
            GZLWrapper.writeLog(LogType.E, "=GZL= $tag", msg)
        } else {
            GZLWrapper.writeLog(LogType.E, "=GZL= $tag", "$msg,$throwable")
        }
    }

    @JvmStatic
    @JvmOverloads
    fun info(tag: String?, msg: String?, throwable: Throwable? = null) {
        if (throwable == null) {
            GZLWrapper.writeLog(LogType.I, "=GZL= $tag", msg)
        } else {
            GZLWrapper.writeLog(LogType.I, "=GZL= $tag", "$msg,$throwable")
        }
    }

    @JvmStatic
    fun verbose(tag: String?, msg: String?) {
        GZLWrapper.writeLog(
            LogType.V,
            "=GZL= $tag",
            msg
        )
    }

    // Short forms that callers use for the levels above.
    @JvmStatic fun d(tag: String?, msg: String?) = debug(tag, msg)
    @JvmStatic fun w(tag: String?, msg: String?) = warn(tag, msg)
    @JvmStatic fun warning(tag: String?, msg: String?) = warn(tag, msg)
    @JvmStatic @JvmOverloads fun e(tag: String?, msg: String?, throwable: Throwable? = null) = error(tag, msg, throwable)
    @JvmStatic @JvmOverloads fun i(tag: String?, msg: String?, throwable: Throwable? = null) = info(tag, msg, throwable)
    /**
     * fail and logError write at error level, and logCloud, logStep and log write at info level;
     * none of them passes a throwable.
     */
    @JvmStatic fun fail(tag: String?, msg: String?) = error(tag, msg)
    @JvmStatic fun logError(tag: String?, msg: String?) = error(tag, msg)
    @JvmStatic fun logCloud(tag: String?, msg: String?) = info(tag, msg)
    @JvmStatic fun logStep(tag: String?, msg: String?) = info(tag, msg)
    @JvmStatic fun log(tag: String?, msg: String?) = info(tag, msg)
}
