/*
 * Tracks a remove-mode flag for each widget key list. It uses an in-memory map first and falls
 * back to secure user preferences, which default to true. Mode 0 sets the in-memory flag to false
 * and deletes the stored value. Mode 1 stores false. Any other mode changes nothing.
 */
package com.zenlanex.smart.gzlminiapp.widget.util

import android.net.Uri
import com.zenlanex.smart.gzlminiapp.core.utils.MD5Utils
import com.calverex.smart.android.sec.storage.ThingSecurityUserSharePreferenceUtil

object GZLMiniWidgetRemoveManager {
    private val onceShow by lazy { mutableMapOf<String, Boolean>() }

    // The key is built from the host and path of the first entry
    private fun getHiddenKey(key: List<String>): String {
        key.forEach {
            val uri = Uri.parse(it)
            return uri.host + uri.path
        }
        // Reached only for an empty list, which both public methods return early on.
        return StringBuilder().run {
            append("MMKV_WIDGET_REMOVE_MODE_KEY").append("_").append(MD5Utils.md5(key.map { "_" }.joinToString()))
        }.toString()
    }

    fun isRemoveMode(key: List<String>): Boolean {
        // An empty key list always counts as remove mode.
        if (key.isEmpty()) return true
        return onceShow[getHiddenKey(key)] ?: ThingSecurityUserSharePreferenceUtil.getBoolean(getHiddenKey(key), true)
    }

    fun setRemoveMode(mode: Int, key: List<String>) {
        if (key.isEmpty()) return
        when (mode) {
            0 -> {
                // This in-memory false lasts only while the object lives, since the stored entry
                // is removed.
                onceShow[getHiddenKey(key)] = false
                ThingSecurityUserSharePreferenceUtil.remove(getHiddenKey(key))
            }
            1 -> {
                ThingSecurityUserSharePreferenceUtil.set(getHiddenKey(key), false)
            }
        }
    }
}
