/*
 * Contract for storing offline info, toggling offline mode and clearing all offline data and
 * cached content.
 */
package com.zenlanex.smart.gzlminiapp.core.db

import com.zenlanex.smart.gzlminiapp.core.bean.offline.GZLOfflineInfoBean

interface IGZLOfflineStorageManager {
    fun getOfflineInfo(): GZLOfflineInfoBean?
    fun saveOfflineInfo(info: GZLOfflineInfoBean)
    fun isOfflineEnabled(): Boolean
    fun setOfflineEnabled(enabled: Boolean)
    fun clearCache()
}
