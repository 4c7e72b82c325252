/*
 * Keeps a panel mini app's translation file current, keyed by product id and timestamp. The init
 * block fills productId and timestamp on the shared checkBuilder before any other code reads them.
 * isEnabled records the current file path in the launch bundle and reports whether an update is
 * needed. downloadSync then fetches product H5 info, and when it saves the text it replaces that
 * path with the new file.
 */
package com.zenlanex.smart.gzlminiapp.core.i18n

import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.download.GZLAtopRequest
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper

internal class GZLPanelMiniAppi18nManager(
    override val checkBuilder: BaseEntranceCheck.CheckBuilder
) : IGZLi18nManager {

    private val extraId: String by lazy {
        checkBuilder.appId
    }

    private val atopRequest: GZLAtopRequest by lazy {
        GZLAtopRequest()
    }

    init {
        checkBuilder.productId = GZLWrapper.getPanelProductId(extraId, checkBuilder.groupId)
        checkBuilder.timestamp = GZLWrapper.getPanelI18nTime(extraId, checkBuilder.groupId)
    }

    override suspend fun downloadSync(): GZLCheckResult<String> {
        val result = atopRequest.fetchProductH5InfoBlocking(checkBuilder.productId)
        return if (result.bizResponse?.success == true) {
            when (val i18n = result.bizResult) {
                // A successful response with no text counts as success with no data, and the path
                // set by isEnabled stays in place.
                null, "" -> {
                    GZLCheckResult(true)
                }
                else -> {
                    // saveLangSync returns a file path. Only a non-empty path yields success
                    // carrying the raw i18n text; otherwise the result is failure.
                    GZLPanelI18n.saveLangSync(
                        checkBuilder.miniAppId,
                        checkBuilder.productId,
                        checkBuilder.timestamp,
                        i18n,
                        checkBuilder.appId
                    ).takeIf {
                        !it.isNullOrEmpty()
                    }?.let {
                        checkBuilder.miniApp?.launchBundle?.putString("langFilePath", it)
                        GZLCheckResult(true, i18n)
                    } ?: GZLCheckResult(false)
                }
            }
        } else GZLCheckResult(false, result.bizResponse?.errorCode, result.bizResponse?.errorMsg)
    }

    override fun isEnabled(): Boolean {
        // This write happens on every call, before the status check, so the bundle holds the
        // existing path even when no download follows.
        checkBuilder.miniApp?.launchBundle?.putString(
            "langFilePath",
            GZLPanelI18n.getLangFilePath(
                checkBuilder.miniAppId,
                checkBuilder.productId,
                checkBuilder.timestamp
            )
        )
        return super.isEnabled() || GZLPanelI18n.checkUpdateStatus(
            checkBuilder.miniAppId,
            checkBuilder.productId,
            checkBuilder.timestamp,
            extraId
        ) != GZLPanelI18n.UpdateStatus.NO_NEED
    }
}
