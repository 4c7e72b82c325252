/*
 * Reuses mini-app i18n loading, but targets the functional-module language file for this app and
 * language. needsUpdate also tests this path.
 */
package com.zenlanex.smart.gzlminiapp.core.offline

import com.zenlanex.smart.gzlminiapp.core.bean.offline.GZLOfflineInfoBean
import com.zenlanex.smart.gzlminiapp.core.constants.ResourceDownloadType
import com.zenlanex.smart.gzlminiapp.core.i18n.GZLMiniAppI18n

class GZLOfflineFunctionI18n(appId: String, offline: GZLOfflineInfoBean) :
    GZLOfflineI18n(appId, offline) {

    /**
     * 小程序国际化文件存储路径
     */
    override fun getDestPath(): String {
        return GZLMiniAppI18n.getLangFilePath(ResourceDownloadType.FUNCTIONAL, appId, langKey)
    }
}
