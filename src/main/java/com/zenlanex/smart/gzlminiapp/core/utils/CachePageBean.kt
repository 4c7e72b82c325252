package com.zenlanex.smart.gzlminiapp.core.utils

import android.os.Bundle

/**
 * One cached container activity: its pages, and the tab container's arguments when it was a tab
 * activity (a plain page activity gives none).
 */
data class CachePageBean(
    val pageBeans: List<PageBean?>?,
    val tabBundle: Bundle?
) {
    val isTab: Boolean
        get() = tabBundle != null
}
