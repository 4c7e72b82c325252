/*
 * Handles one mini app's offline functional-module package through the copy-then-record flow
 * inherited from GZLOfflineMiniProgram. The destination is a widget directory keyed by the
 * functional random number. The record written by saveRecord is the cached info that needsUpdate
 * looks up later.
 */
package com.zenlanex.smart.gzlminiapp.core.offline

import com.zenlanex.smart.gzlminiapp.core.bean.offline.GZLOfflineInfoBean
import com.zenlanex.smart.gzlminiapp.core.constants.ResourceDownloadType
import com.zenlanex.smart.gzlminiapp.core.db.GZLStorageManager
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp

/**
 * 小程序功能模块类型离线资源加载
 */
class GZLOfflineFunction(
    appId: String,
    offline: GZLOfflineInfoBean
) : GZLOfflineMiniProgram(appId, offline) {
    /**
     * 资源拷贝目录
     */
    override fun getDestPath(): String {
        // Without miniAppInfo this returns an empty path, which makes the base loadSource skip the
        // copy.
        return GZLSandboxMiniApp.getInstance().getPkgWidgetDirPath(
            ResourceDownloadType.FUNCTIONAL,
            miniAppInfo ?: return "",
            miniAppInfo?.functionalInfoVO?.randomNumber ?: "",
        )
    }

    /**
     * 判断小程序功能模块是否需要更新
     */
    override fun needsUpdate(): Boolean {
        // No cached record for this app and version means the package has never been imported, so
        // it must be copied.
        val cachedInfo = GZLStorageManager.getCachedMiniAppInfo(
            ResourceDownloadType.FUNCTIONAL,
            appId,
            miniAppInfo?.versionCode
        ) ?: return true
        // With a cached record, the copy is redone only for offline-only packages whose non-empty
        // random number equals the cached one. Otherwise the cached copy stays.
        if (getMiniProgramBean()?.isOnlyLoadOffline == true && !miniAppInfo?.functionalInfoVO?.randomNumber.isNullOrEmpty() && miniAppInfo?.functionalInfoVO?.randomNumber == cachedInfo.functionalInfoVO?.randomNumber) {
            return true
        }
        return false
    }

    /**
     * 保存标记
     */
    override fun saveRecord() {
        GZLStorageManager.saveMiniAppInfoWithPrefix(
            ResourceDownloadType.FUNCTIONAL,
            miniAppInfo
        )
    }

    /**
     * 资源导入目录
     */
    override fun getSourcePath(): String {
        return getMiniProgramBean()?.functional?.sourcePath ?: ""
    }

}
