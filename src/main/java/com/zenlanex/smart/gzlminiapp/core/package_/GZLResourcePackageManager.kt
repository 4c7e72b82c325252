/*
 * Prepares a mini app's resources before entry, downloading them when needed. preparePackage picks
 * a path by whether the check builder holds preview MiniAppInfo. With that info, the app starts
 * directly when the cached preview random number matches and a config exists; otherwise it
 * downloads with that info. Without it, the local package status decides whether
 * checkAndDownloadApp runs. When no mini app is set, or nothing needs downloading, a successful
 * GZLCheckResult is returned.
 */
package com.zenlanex.smart.gzlminiapp.core.package_

import android.text.TextUtils
import androidx.annotation.WorkerThread
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.config.GZLMiniAppConfigManager
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppPreviewUtil

/**
 * 开始进入小程序的前期的准备，处理下载小程序资源
 */
internal class GZLResourcePackageManager(private val checkBuilder: BaseEntranceCheck.CheckBuilder) {
    /**
     * Created on first use, so building this manager costs nothing until a download path runs.
     */
    private val gzlMiniAppPackage by lazy {
        GZLMiniAppPackage()
    }

    // 预览缓存中的信息随机数一致且已有配置时，视为最新，无需重新下载
    private fun isMiniAppInfoLatest(miniAppInfo: MiniAppInfo): Boolean {
        val versionLevel = GZLMiniAppUtil.getVersionLevel(miniAppInfo)
        val previewMiniAppInfo = MiniAppPreviewUtil.getMiniAppInfo(miniAppInfo.miniProgramId, versionLevel)
        // True only when cached preview info exists, its random number is non-empty and equal to
        // the incoming one, and GZLMiniAppConfigManager reports some config.
        return if (previewMiniAppInfo != null && !TextUtils.isEmpty(previewMiniAppInfo.checkInfoVO.randomNumber) && TextUtils.equals(
                previewMiniAppInfo.checkInfoVO.randomNumber,
                miniAppInfo.checkInfoVO.randomNumber
            )
        ) {
            GZLMiniAppConfigManager.hasAnyConfig(miniAppInfo)
        } else {
            false
        }
    }

    private fun hasMiniAppInfo(): Boolean {
        return checkBuilder.previewMiniAppInfo != null
    }

    /**
     * 检查本地小程序包，需要时下载
     */
    @WorkerThread
    private fun downloadPackage(): GZLCheckResult<MiniAppInfo> {
        checkBuilder.miniApp?.let {
            val localPackageStatus = gzlMiniAppPackage.checkLocalAppPackage(it, checkBuilder.specificMiniAppVersion)
            // Status 2 skips the download and falls through to success. Status 1 passes true as
            // the last argument; any other value passes false.
            if (2 != localPackageStatus) {
                return gzlMiniAppPackage.checkAndDownloadApp(
                    it,
                    null,
                    checkBuilder.specificMiniAppVersion,
                    1 == localPackageStatus
                )
            }
        }
        return GZLCheckResult(true)
    }

    /**
     * 根据小程序信息检查是否需要下载，需要时下载
     */
    @WorkerThread
    private fun downloadInfoPackage(): GZLCheckResult<MiniAppInfo> {
        val app = checkBuilder.miniApp
        val miniAppInfo = checkBuilder.previewMiniAppInfo
        if (app != null) {
            // preparePackage calls this method only after hasMiniAppInfo found previewMiniAppInfo
            // non-null.
            if (isMiniAppInfoLatest(miniAppInfo!!)) {
                // After starting the app directly, control falls through to the success result
                // below.
                app.startApp(miniAppInfo, null)
            } else {
                return gzlMiniAppPackage.checkAndDownloadApp(
                    app,
                    miniAppInfo,
                    checkBuilder.specificMiniAppVersion,
                    false
                )
            }
        }
        return GZLCheckResult(true)
    }

    /**
     * 准备小程序下载
     */
    @WorkerThread
    fun preparePackage(): GZLCheckResult<MiniAppInfo> {
        return if (hasMiniAppInfo()) {
            downloadInfoPackage()
        } else {
            downloadPackage()
        }
    }

}
