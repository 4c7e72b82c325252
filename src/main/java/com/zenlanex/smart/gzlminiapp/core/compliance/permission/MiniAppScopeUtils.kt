/*
 * Maps mini-app permission scope names to a shared form and looks up localized text for them.
 * normalizeScope merges related scopes into one group. The three lookup methods each strip
 * "scope." and upper-case the rest to build a resource key, then resolve it against the mini app
 * found by id.
 */
package com.zenlanex.smart.gzlminiapp.core.compliance.permission

import android.text.TextUtils
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import java.util.Locale

internal object MiniAppScopeUtils {

    @JvmStatic
    fun normalizeScope(scopeName: String?): String? {
        // Null, empty, or any name not starting with "scope." yields null; for example "camera"
        // returns null.
        if (TextUtils.isEmpty(scopeName) || !scopeName!!.startsWith("scope.")) {
            return null
        }
        // For example "scope.record" becomes "scope.microphone", while an unlisted name such as
        // "scope.camera" passes through unchanged.
        return when (scopeName) {
            "scope.userLocation", "scope.userPreciseLocation" -> "scope.location"
            "scope.record" -> "scope.microphone"
            "scope.readPhotosAlbum", "scope.writePhotosAlbum" -> "scope.album"
            else -> scopeName
        }
    }

    @JvmStatic
    fun getScopeTitle(scopeName: String, miniAppId: String): String? {
        // replace removes every "scope." occurrence, not just the prefix; "scope.album" gives
        // "ALBUM" and the key MINI_PLATFORM_SCOPE_ALBUM_DES_TITLE.
        val scopeKey = scopeName.replace("scope.", "").uppercase(Locale.ROOT)
        val key = "MINI_PLATFORM_SCOPE_${scopeKey}_DES_TITLE"
        val miniAppInfo = GZLMiniAppManager.getInstance().findMiniAppById(miniAppId)
        return GZLMiniAppUtil.getLocalizedString(miniAppInfo, key)
    }

    @JvmStatic
    fun getScopeContent(scopeName: String, miniAppId: String): String? {
        val scopeKey = scopeName.replace("scope.", "").uppercase(Locale.ROOT)
        val key = "MINI_PLATFORM_SCOPE_${scopeKey}_DES_CONTENT"
        val miniAppInfo = GZLMiniAppManager.getInstance().findMiniAppById(miniAppId)
        return GZLMiniAppUtil.getLocalizedString(miniAppInfo, key)
    }

    @JvmStatic
    fun getScopeKey(scopeName: String, miniAppId: String): String? {
        val scopeKey = scopeName.replace("scope.", "").uppercase(Locale.ROOT)
        // Same key stem without the description suffix, for example MINI_PLATFORM_SCOPE_LOCATION
        // for "scope.location".
        val key = "MINI_PLATFORM_SCOPE_${scopeKey}"
        val miniAppInfo = GZLMiniAppManager.getInstance().findMiniAppById(miniAppId)
        return GZLMiniAppUtil.getLocalizedString(miniAppInfo, key)
    }
}
