/*
 * Decides whether a mini app's language pack must be fetched and downloads it, storing the parsed
 * result on the mini app as one entrance check. The lazy fields read the check builder's mini app
 * and id, the current language and the stored language version once each. isEnabled runs first to
 * publish the language file path and decide whether work is needed; the suspend downloadSync then
 * fetches the pack and records success or the stopping step.
 */
package com.zenlanex.smart.gzlminiapp.core.i18n

import androidx.annotation.WorkerThread
import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.constants.ResourceDownloadType
import com.zenlanex.smart.gzlminiapp.core.track.StartStepTrack
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppLinkUtil
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper

/**
 * i18n basic responsibility class to complete the download of resources and initialization of i18n data
 * If custom processing is required, inherit this class
 */
open class GZLBaseMiniAppi18nManager(
    override val checkBuilder: BaseEntranceCheck.CheckBuilder
) : IGZLi18nManager {

    private val miniApp by lazy {
        checkBuilder.miniApp
    }
    private val appId by lazy {
        checkBuilder.miniAppId
    }
    private val langType by lazy {
        GZLWrapper.getLang(GZLMiniAppUtil.getContext())
    }
    /**
     * Resolved once from the stored version for appId and langType, so a language change after
     * first access is not picked up by this instance.
     */
    private val i18nVersion by lazy {
        GZLMiniAppI18n.getLangVersion(miniAppId = appId, langKey = langType)
    }

    /**
     * Blocking overload shared by the suspend downloadSync; it always passes the cached langType,
     * whatever sAppId is given.
     */
    @WorkerThread
    fun downloadSync(
        type: ResourceDownloadType = ResourceDownloadType.MINIAPP,
        sAppId: String,
        i18nVersion: String?
    ): GZLCheckResult<String> {
        return GZLMiniAppI18n.checkAndUpdateI18n(type, sAppId, i18nVersion, langType, null)
    }

    override fun isEnabled(): Boolean {
        // Side effect: writes the language file path into the launch bundle before deciding;
        // nothing is written when miniApp is null.
        val langFilePath = GZLMiniAppI18n.getMiniAppLangFilePath(appId, GZLWrapper.getLang(GZLMiniAppUtil.getContext()))
        miniApp?.launchBundle?.putString("langFilePath", langFilePath)
        // True when the stored language data needs an update, otherwise the inherited check
        // decides.
        return GZLMiniAppI18n.needUpdateI18n(
            miniApp?.miniAppId,
            i18nVersion,
            langType,
            miniApp?.extraId
        ) || super.isEnabled()
    }

    @WorkerThread
    override suspend fun downloadSync(): GZLCheckResult<String> {
        val downloadResult = downloadSync(sAppId = appId, i18nVersion = i18nVersion)
        if (downloadResult.isSuccess) {
            // An empty or null payload leaves any existing langData unchanged instead of parsing
            // nothing.
            if (!downloadResult.data.isNullOrEmpty()) {
                miniApp?.langData = JSON.parseObject(downloadResult.data)
            }
            // Success is tracked only for real launches, not pre-downloads; a null miniApp still
            // reaches the tracker.
            if (miniApp?.isPreDownload() != true) {
                StartStepTrack.trackI18nSuccess(miniApp)
            }
        } else {
            MiniAppLinkUtil.sharedInstance.trackStep(miniApp, MiniAppLinkUtil.StopStep.LANGUAGE)
        }
        return downloadResult
    }
}
