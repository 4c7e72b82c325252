/*
 * Panel variant of mini-app i18n loading. Its destination, and therefore its existence check, is
 * built from app id, product id and timestamp.
 */
package com.zenlanex.smart.gzlminiapp.core.offline

import com.zenlanex.smart.gzlminiapp.core.bean.offline.GZLOfflineInfoBean
import com.zenlanex.smart.gzlminiapp.core.i18n.GZLPanelI18n

class GZLOfflineI18nPanel(
    appId: String,
    offline: GZLOfflineInfoBean,
    private val productId: String?,
    private val timestamp: Long
) : GZLOfflineI18n(appId, offline) {

    /**
     * 离线包国际化资源存放路径
     */
    override fun getDestPath(): String {
        return GZLPanelI18n.getLangFilePath(appId, productId, timestamp)
    }
}
