package com.zenlanex.smart.gzlminiapp.core.i18n

import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil

interface IGZLi18nManager {

    /**
     * 检查是否启用
     */
    fun isEnabled(): Boolean {
        return GZLMiniAppUtil.isExperienceVersion(getCheckBuilder().previewMiniAppInfo) ||
                (getCheckBuilder().previewMiniAppInfo?.versionType == 1)
    }

    /**
     * 获取 CheckBuilder
     */
    fun getCheckBuilder(): BaseEntranceCheck.CheckBuilder

    /**
     * 语言检查
     */
    suspend fun checkLanguage(): GZLCheckResult<String>?

}
