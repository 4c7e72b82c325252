/*
 * Persists offline mini-program data through an injected key-value wrapper. getOfflineInfo and
 * saveOfflineInfo share one fixed key. The on/off switch lives under a key that embeds the app's
 * last update time, so an app update makes the switch read its default, false. clearCache removes
 * the info key and every key with the offline prefix, including that switch. It then deletes all
 * offline sandbox content.
 */
package com.zenlanex.smart.gzlminiapp.core.db

import com.zenlanex.smart.gzlminiapp.core.bean.offline.GZLOfflineInfoBean
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IMMKVManagerWrapper

/**
 * The wrapper is fixed when the first instance is built; later getInstance calls return that
 * instance unchanged.
 */
class GZLOfflineCacheManager private constructor(private val kvManager: IMMKVManagerWrapper
): IGZLOfflineStorageManager {

    override fun getOfflineInfo(): GZLOfflineInfoBean? {
        return this.kvManager.getParcelable(
            OFFLINE_CACHE_KEY,
            GZLOfflineInfoBean::class.java,
            null as GZLOfflineInfoBean?
        )
    }

    override fun saveOfflineInfo(info: GZLOfflineInfoBean) {
        this.kvManager.putParcelable(OFFLINE_CACHE_KEY, info)
    }

    override fun isOfflineEnabled(): Boolean {
        // The lookup defaults to false, so a switch that was never written, or was written before
        // an app update, reads as disabled.
        return this.kvManager.getBoolean(cacheKeyPrefix, false)
    }

    override fun setOfflineEnabled(enabled: Boolean) {
        this.kvManager.putBoolean(cacheKeyPrefix, enabled)
    }

    override fun clearCache() {
        this.kvManager.remove(OFFLINE_CACHE_KEY)
        // Keys are collected first and removed only after the scan ends, so removal never runs
        // while the key list is being walked.
        val keys = this.kvManager.getAllKeys()
        if (keys != null) {
            val keysToRemove: MutableList<String> = ArrayList()
            for (key in keys.filterNotNull()) {
                // cacheKeyPrefix begins with this same prefix, so clearing also drops the offline
                // switch and turns it off.
                if (key.startsWith("miniapp_offline")) {
                    keysToRemove.add(key)
                }
            }
            for (key in keysToRemove) {
                this.kvManager.remove(key)
            }
        }
        GZLSandboxMiniApp.getInstance().offlineSandboxManager.deleteAll()
    }
    companion object {
        private const val OFFLINE_CACHE_KEY = "gzl_offline"
        private const val OFFLINE_CACHE_KEY_PREFIX = "miniapp_offline"

        @Volatile
        private var INSTANCE: GZLOfflineCacheManager? = null

        /**
         * @return 应用的最后更新时间，获取失败时为 `null`
         */
        private val lastUpdateTime: String?
            get() = try {
                GZLWrapper.getApplication().packageManager.getPackageInfo(
                    GZLWrapper.getApplication().packageName, 0
                ).lastUpdateTime.toString()
            } catch (e: Exception) {
                null
            }

        // 开关的 key 带有应用的更新信息，应用更新后开关回到默认值 false
        private val cacheKeyPrefix: String = OFFLINE_CACHE_KEY_PREFIX + (lastUpdateTime
           ?: GZLWrapper.getAppVersionName(GZLWrapper.getApplication()))

        @JvmStatic
        fun getInstance(miniAppInfoMMKVManager: IMMKVManagerWrapper): GZLOfflineCacheManager =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: GZLOfflineCacheManager(miniAppInfoMMKVManager).also { INSTANCE = it }
            }

    }

}
