/*
 * Keeps each mini app's permission scope states as one JSON object string in the info storage,
 * under a key made of a fixed prefix plus the mini app id. Every read parses that string again and
 * every write reads, changes and stores back the whole object, so nothing is cached in memory. A
 * missing entry, an unreadable entry or a non-Int value counts as state 1. Method scopes come from
 * the loaded permission configs and are normalized. A scope counts as denied only if it resolves
 * to a scope key and its stored state is 0.
 */
package com.zenlanex.smart.gzlminiapp.core.compliance.permission

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.bean.PermissionInnerMethod
import com.zenlanex.smart.gzlminiapp.core.db.GZLStorageManager
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

class PermissionStateManager private constructor() {

    /**
     * Returns true for an empty list and stops at the first scope that is not denied.
     */
    fun areAllScopesDenied(permissions: ArrayList<String>, miniAppId: String): Boolean {
        for (permission in permissions) {
            if (!isScopeDenied(permission, miniAppId)) {
                return false
            }
        }
        return true
    }

    fun clearScopeConfigs() {
        // Removes every key with the scope config prefix, which clears the states of all mini apps
        // at once and leaves other keys in place.
        val allKeys = GZLStorageManager.getInfoStorage().getAllKeys()?.filterNotNull()
        if (allKeys?.isNotEmpty() == true) {
            for (key in allKeys.filter { it.startsWith("gzl_scope_config_") }) {
                GZLStorageManager.getInfoStorage().remove(key)
            }
        }
    }

    fun getMethodScopes(methodName: String, pluginName: String): ArrayList<String> {
        // 拿到对应的api
        var targetApi: PermissionInnerMethod? = null
        for(config in PermissionConfigLoader.getInstance().getConfigs()){
            // The first matching method wins, and once a match is found no later config is
            // searched.
            targetApi = config.methods.firstOrNull {
                (it as PermissionInnerMethod).name == methodName && it.plugin == pluginName
            } as PermissionInnerMethod?
            if(targetApi != null){
                GZLLog.debug(
                    "PermissionStateManager",
                    "found target api => ${targetApi.name} scope => ${targetApi.scope} "
                )
                break
            }
        }
        val scopes = ArrayList<String>()
        targetApi?.scope?.let {
            for(scope in it){
                // Scopes that normalize to null are dropped, so the result can be shorter than the
                // configured list, or empty when no method matches.
                MiniAppScopeUtils.normalizeScope(scope)?.let { normalized ->
                     scopes.add(normalized)
                }
            }
        }
        return scopes
    }

    @JvmOverloads
    fun getScopeConfig(miniAppId: String, key: String? = null): JSONObject? {
        // When a caller passes a key, building it is skipped; the writers pass the same key they
        // will store under.
        val configKey = key ?: buildScopeConfigKey(miniAppId)
        val json = GZLStorageManager.getInfoStorage().getString(configKey)
        if (TextUtils.isEmpty(json)) {
            return null
        }
        // Malformed JSON gives null, just as a missing entry does, so a writer then starts from an
        // empty object and replaces the stored text.
        return try {
            JSON.parseObject(json)
        } catch (e: Exception) {
            null
        }
    }

    fun getScopeState(scopeName: String, miniAppId: String): Int {
        val config = getScopeConfig(miniAppId)
        GZLLog.debug("PermissionStateManager", "当前的权限状态 => ${config?.toJSONString()}")
        // Only Int values count. For example, with {"a":0} stored, "a" gives 0 and "b" gives the
        // fallback 1.
        return config?.get(scopeName) as? Int
            ?: 1
    }

    fun getScopeStates(miniAppId: String): Map<String, @PermissionState Int> {
        val result = HashMap<String, @PermissionState Int>()
        val config = getScopeConfig(miniAppId)
        // Each entry uses the same fallback, so non-Int values come back as 1.
        config?.innerMap?.forEach { (key, value) ->
            result[key] = value as? Int ?: 1
        }
        return result
    }

    fun hasScope(scopeName: String?, miniAppId: String): Boolean {
        if (scopeName == null || TextUtils.isEmpty(scopeName)) {
            return false
        }
        val scopeKey = MiniAppScopeUtils.getScopeKey(scopeName, miniAppId)
        // A scope is known only if MiniAppScopeUtils returns a non-empty key for it.
        return !TextUtils.isEmpty(scopeKey)
    }

    fun isAuthorizeMethod(method: String, plugin: String): Boolean {
        return (method == "authorize") && (plugin == "TUNIAuthorizeManager")
    }

    fun isScopeDenied(permissionScope: String, miniAppId: String): Boolean {
        // Unknown scopes are never denied, even when a 0 is stored for them.
        return hasScope(permissionScope, miniAppId) &&
                getScopeState(permissionScope, miniAppId) == 0
    }

    fun removeScope(scopeName: String?, miniAppId: String?) {
        if (scopeName.isNullOrEmpty() || miniAppId.isNullOrEmpty()) {
            return
        }
        val key = buildScopeConfigKey(miniAppId)
        // With no config stored yet, this writes "{}" under the key.
        val config = getScopeConfig(miniAppId, key) ?: JSONObject()
        config.remove(scopeName)
        val configStr = config.toJSONString()
        GZLStorageManager.getInfoStorage().set(key, configStr)
    }

    fun setScopeState(scopeName: String, state: @PermissionState Int, miniAppId: String) {
        val key = buildScopeConfigKey(miniAppId)
        val config = getScopeConfig(miniAppId, key) ?: JSONObject()
        // Replaces any earlier value for this scope and keeps the other scopes as they are.
        config[scopeName] = state
        val configStr = config.toJSONString()
        GZLStorageManager.getInfoStorage().set(key, configStr)
    }

    private fun buildScopeConfigKey(miniAppId: String): String {
        // clearScopeConfigs finds entries by this prefix, so the two must match.
        return "gzl_scope_config_$miniAppId"
    }

    companion object {

        @JvmStatic
        fun getInstance(): PermissionStateManager = Holder.manager
    }

    /**
     * Marks Int values that hold a permission state; with source retention nothing checks it at
     * runtime.
     */
    @Retention(AnnotationRetention.SOURCE)
    @Target(
        AnnotationTarget.FIELD,
        AnnotationTarget.PROPERTY,
        AnnotationTarget.VALUE_PARAMETER,
        AnnotationTarget.TYPE,
        AnnotationTarget.FUNCTION
    )
    annotation class PermissionState


    private object Holder {
        val manager: PermissionStateManager = PermissionStateManager()
    }

}
