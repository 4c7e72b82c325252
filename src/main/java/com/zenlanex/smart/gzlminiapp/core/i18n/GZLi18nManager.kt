/*
 * Chooses and runs the translation managers for a mini app launch, exposed through a lazily
 * created singleton.
 */
package com.zenlanex.smart.gzlminiapp.core.i18n

import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.utils.GZLPanelUtils

/**
 * i18n 语言管理
 */
internal class GZLi18nManager private constructor() {

    /**
     * Picks the panel manager or the base manager from appId, groupId and the mini app's devType.
     */
    private fun isPanelEnabled(checkBuilder: BaseEntranceCheck.CheckBuilder) = GZLPanelUtils.isDevTypeThreeWithId(
        checkBuilder.appId,
        checkBuilder.groupId,
        checkBuilder.miniApp?.devType
    )

    suspend fun syncFunctional(checkBuilder: BaseEntranceCheck.CheckBuilder) = GZLFunctionali18nManager(checkBuilder).downloadSync()

    suspend fun syncLang(checkBuilder: BaseEntranceCheck.CheckBuilder): GZLCheckResult<String> {
        (if (isPanelEnabled(checkBuilder)) {
            GZLPanelMiniAppi18nManager(checkBuilder)
        } else {
            GZLBaseMiniAppi18nManager(checkBuilder)
        }).run {
            // isEnabled runs first, and for panel apps it also stores the current file path. A
            // null download result and a disabled manager both count as success.
            return if (isEnabled()) downloadSync() ?: GZLCheckResult(true) else GZLCheckResult(true)
        }
    }

    companion object {
        @Volatile
        private var _instance: GZLi18nManager? = null

        val instance: GZLi18nManager
            get() {
                // Double-checked locking: because the field is volatile, the fast path can skip
                // the lock once the instance exists.
                return _instance ?: synchronized(this) {
                    _instance ?: GZLi18nManager().apply { _instance = this }
                }
            }
    }
}
