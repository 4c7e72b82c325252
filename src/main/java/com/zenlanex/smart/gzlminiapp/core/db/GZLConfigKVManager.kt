/*
 * Reads and writes mini-program debug switches in the shared GZLMMKVManager store, behind a lazily
 * created, lock-guarded singleton.
 */
package com.zenlanex.smart.gzlminiapp.core.db

class GZLConfigKVManager private constructor(): IGZLConfigKVManager {
    /**
     * 判断是否开启 debug vconsole
     * @param miniAppId 小程序 id
     */
    override fun isMiniAppVConsoleDebugOn(miniAppId: String): Boolean {
        // The key embeds the mini-program id, so id "abc" maps to "miniapp_vconsole_debug_on_abc"
        // and each mini-program has its own switch.
        return GZLMMKVManager.getBoolean("miniapp_vconsole_debug_on_$miniAppId")
    }

    /**
     * 判断是否开启debug js console
     */
    override fun isDebugJsConsoleEnabled(): Boolean {
        return GZLMMKVManager.getBooleanOrDefault("debug_js_console_enable", false)
    }

    override fun setMiniAppVConsoleDebugOn(miniAppId: String, debug: Boolean) {
        GZLMMKVManager.putBoolean("miniapp_vconsole_debug_on_$miniAppId", debug)
    }
    companion object{
        @Volatile
        private var INSTANCE: GZLConfigKVManager? = null

        @JvmStatic
        fun getInstance(): GZLConfigKVManager =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: GZLConfigKVManager().also { INSTANCE = it }
            }

    }

}
