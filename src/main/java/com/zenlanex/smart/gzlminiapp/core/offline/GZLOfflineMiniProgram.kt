/*
 * Handles one mini program, chosen by appId from the offline bundle, within the shared
 * offline-source flow. Its MiniAppInfo is parsed lazily from the sandbox. It drives the
 * destination directory, keyed by checkInfoVO.randomNumber, and the saved record. needsUpdate
 * compares that randomNumber with the stored one. The class is open, so GZLOfflineWidget can reuse
 * the lookup and parsing while using the widget part and randomNumber instead.
 */
package com.zenlanex.smart.gzlminiapp.core.offline

import com.alibaba.fastjson.JSONReader
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.bean.offline.GZLOfflineInfoBean
import com.zenlanex.smart.gzlminiapp.core.bean.offline.GZLOfflineMiniAppBean
import com.zenlanex.smart.gzlminiapp.core.constants.ResourceDownloadType
import com.zenlanex.smart.gzlminiapp.core.db.GZLStorageManager
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader

open class GZLOfflineMiniProgram(val appId: String, offline: GZLOfflineInfoBean) : AbsGZLOfflineSourceManager(offline) {


    /**
     * This is null when the bundle has no miniprograms map or no entry for appId; paths then come
     * out empty and nothing is saved.
     */
    private val offlineMiniProgram: GZLOfflineMiniAppBean? by lazy {
        offline.miniprograms?.get(appId)
    }

    /**
     * Parsed once, on first access, and public so the widget subclass can read it; it is null if
     * infoPath is missing or if reading or parsing throws.
     */
    val miniAppInfo: MiniAppInfo? by lazy {
        try {
            getMiniProgramBean()?.infoPath?.run {
                val sandboxRoot =
                    GZLSandboxMiniApp.getInstance().offlineSandboxManager.rootPath
                val infoFile = File(sandboxRoot, this)
                JSONReader(InputStreamReader(FileInputStream(infoFile), Charsets.UTF_8)).use { it.readObject(MiniAppInfo::class.java) }
            }
        } catch (e: Exception) {
            GZLLog.error("AbsGZLOfflineSourceManager", "miniappinfo read error: ${e.message}")
            null
        }
    }


    override fun getDestPath(): String {
        // The elvis returns inside the argument list yield an empty path when either miniAppInfo
        // or its checkInfoVO randomNumber is null.
        return GZLSandboxMiniApp.getInstance()
            .getPkgWidgetDirPath(
                ResourceDownloadType.MINIAPP, miniAppInfo ?: return "",
                miniAppInfo?.checkInfoVO?.randomNumber ?: return ""
            )
    }

    override fun needsUpdate(): Boolean {
        // With no stored info for appId, an update is always needed, whatever the package holds.
        val miniAppInfo = GZLStorageManager.getMiniAppInfo(appId) ?: return true
        // Once info is stored, only packages flagged isOnlyLoadOffline can trigger an update; all
        // others report false.
        return if (getMiniProgramBean()?.isOnlyLoadOffline == true) {
            // 离线包的 randomNumber 与已保存的不一致时需要更新
            if (!this.miniAppInfo?.checkInfoVO?.randomNumber.isNullOrEmpty() && this.miniAppInfo?.checkInfoVO?.randomNumber != miniAppInfo.checkInfoVO?.randomNumber) {
                // For example, package "r2" against stored "r1" gives true, while an empty package
                // value gives false even if the stored value differs.
                true
            } else {
                false
            }
        } else {
            false
        }
    }

    /**
     * When miniAppInfo could not be parsed, nothing is saved.
     */
    override fun saveRecord() {
        miniAppInfo?.let {
            GZLStorageManager.saveMiniAppInfo(it)
        }
    }

    override fun getSourcePath(): String {
        return getMiniProgramBean()?.miniprogram?.sourcePath.orEmpty()
    }

    fun getMiniProgramBean(): GZLOfflineMiniAppBean? {
        return offlineMiniProgram
    }

}
