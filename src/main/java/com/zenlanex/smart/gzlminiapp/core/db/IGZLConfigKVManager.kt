/*
 * Contract for reading the vConsole and JS-console debug switches and setting the per-mini-program
 * switch.
 */
package com.zenlanex.smart.gzlminiapp.core.db

interface IGZLConfigKVManager {
    fun isMiniAppVConsoleDebugOn(miniAppId: String): Boolean

    fun isDebugJsConsoleEnabled(): Boolean

    fun setMiniAppVConsoleDebugOn(miniAppId: String, debug: Boolean)
}
