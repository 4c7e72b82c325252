/*
 * Service for permission-related extra info about mini apps. getExtInfo returns the permission
 * config loader's inner map, or a new empty map when that is null. Each per-app method first looks
 * up the app by id through GZLMiniAppManager and throws MiniAppNotFoundException if it is missing.
 * Enabling and removal then act through a new GZLMoreDelegate. State queries turn
 * PermissionStateManager scope states into booleans.
 */
package com.zenlanex.smart.gzlminiapp.core.service

import android.content.Context
import com.zenlanex.smart.gzlminiapp.core.api.exception.MiniAppNotFoundException
import com.zenlanex.smart.gzlminiapp.core.api.miniapp.AbsMiniAppExtInfoService
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.compliance.permission.PermissionConfigLoader
import com.zenlanex.smart.gzlminiapp.core.compliance.permission.PermissionStateManager
import com.zenlanex.smart.gzlminiapp.core.more.GZLMoreDelegate
import com.calverex.smart.thingmodule_annotation.ThingService

@ThingService("com.zenlanex.smart.gzlminiapp.core.api.miniapp.AbsMiniAppExtInfoService")
class MiniAppExtInfoServiceImpl : AbsMiniAppExtInfoService() {

    override fun getExtInfo(): Map<String, Any?> =
        PermissionConfigLoader.getInstance().getInnerMap() ?: mutableMapOf()

    @Throws(MiniAppNotFoundException::class)
    override fun setExtInfoEnabled(context: Context, miniAppId: String, isEnable: Boolean) {
        val miniApp = GZLMiniAppManager.getInstance().findMiniAppById(miniAppId)
            ?: throw MiniAppNotFoundException(miniAppId)

        // A fresh delegate is built per call; the flag goes to setDebugEnabled.
        GZLMoreDelegate(context, miniApp).setDebugEnabled(isEnable)
    }

    @Throws(MiniAppNotFoundException::class)
    override fun removeExtInfo(context: Context, miniAppId: String) {
        val miniApp = GZLMiniAppManager.getInstance().findMiniAppById(miniAppId)
            ?: throw MiniAppNotFoundException(miniAppId)
        // The only action taken is openHelp on a new delegate for the found app.
        GZLMoreDelegate(context, miniApp).openHelp()
    }

    @Throws(MiniAppNotFoundException::class)
    override fun getExtInfoStates(context: Context, miniAppId: String): Map<String, Boolean> {

        // The lookup result is discarded; it runs only so a missing app throws.
        GZLMiniAppManager.getInstance().findMiniAppById(miniAppId)
            ?: throw MiniAppNotFoundException(miniAppId)

        val map = PermissionStateManager.getInstance().getScopeStates(miniAppId)

        val pmMap = mutableMapOf<String, Boolean>()
        // State 1 is skipped, 0 maps to true and any other value to false, e.g. {a:0, b:1, c:2}
        // gives {a:true, c:false}.
        map.forEach { (scope, state) ->
            if (state == 1) {
                return@forEach
            }
            pmMap[scope] = state == 0
        }

        return pmMap
    }

}
