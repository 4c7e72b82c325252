/*
 * Declares the contract for a language check: the default isEnabled reads the preview mini app
 * info from the implementer's checkBuilder, and downloadSync suspends and returns a check result
 * or null.
 */
package com.zenlanex.smart.gzlminiapp.core.i18n

import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil

interface IGZLi18nManager {

    /**
     * 检查是否启用
     */
    fun isEnabled(): Boolean {
        // The versionType test is false when previewMiniAppInfo is null, because the safe call
        // yields null, which is not equal to 1.
        return GZLMiniAppUtil.isExperienceVersion(checkBuilder.previewMiniAppInfo) ||
                (checkBuilder.previewMiniAppInfo?.versionType == 1)
    }

    /**
     * 获取 CheckBuilder
     */
    val checkBuilder: BaseEntranceCheck.CheckBuilder

    /**
     * 语言检查
     */
    suspend fun downloadSync(): GZLCheckResult<String>?

}
