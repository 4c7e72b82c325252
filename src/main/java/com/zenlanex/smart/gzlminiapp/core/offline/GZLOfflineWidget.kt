/*
 * Widget variant of the offline mini program. It reuses the parent's bundle lookup and parsed
 * MiniAppInfo, but reads its source from the widget part of the entry. Its destination and update
 * check are keyed on widgetInfoVO.randomNumber. The saved record is inherited, so the whole
 * MiniAppInfo is stored.
 */
package com.zenlanex.smart.gzlminiapp.core.offline

import com.zenlanex.smart.gzlminiapp.core.bean.offline.GZLOfflineInfoBean
import com.zenlanex.smart.gzlminiapp.core.constants.ResourceDownloadType
import com.zenlanex.smart.gzlminiapp.core.db.GZLStorageManager
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp

class GZLOfflineWidget(appId: String, offline: GZLOfflineInfoBean) :
    GZLOfflineMiniProgram(appId, offline) {



    /**
     * Unlike the parent, a missing widget randomNumber does not abort: an empty string is passed
     * instead, and only a null miniAppInfo gives an empty path.
     */
    override fun getDestPath(): String {
        return GZLSandboxMiniApp.getInstance()
            .getPkgWidgetDirPath(
                ResourceDownloadType.WIDGET, miniAppInfo ?: return "",
                miniAppInfo?.widgetInfoVO?.randomNumber ?: ""
            )
    }

    override fun needsUpdate(): Boolean {
        val miniAppInfo = GZLStorageManager.getMiniAppInfo(appId) ?: return true
        return if (getMiniProgramBean()?.isOnlyLoadOffline == true) {
            // 离线包的 randomNumber 与已保存的不一致时需要更新
            if (!this.miniAppInfo?.widgetInfoVO?.randomNumber.isNullOrEmpty() && this.miniAppInfo?.widgetInfoVO?.randomNumber != miniAppInfo.widgetInfoVO?.randomNumber) {
                true
            } else {
                false
            }
        } else {
            false
        }
    }


    override fun getSourcePath(): String {
        return getMiniProgramBean()?.widget?.sourcePath.orEmpty()
    }
}
