/*
 * Singleton that holds the permission configuration for mini-app kits. refreshFromCloud sends the
 * installed kit versions to the server on a pool thread. A successful reply rebuilds configs,
 * keeps the raw JSON map and caches the JSON string in MMKV; a failed one rebuilds configs from
 * that cached string through loadCachedConfig. Every path goes through parseCloudConfig, which
 * clears configs before refilling them. getScopeInfo separately loads scope metadata from a
 * bundled asset on first use.
 */
package com.zenlanex.smart.gzlminiapp.core.compliance.permission

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.bean.PermissionCloudConfigBean
import com.zenlanex.smart.gzlminiapp.core.bean.PermissionConfig
import com.zenlanex.smart.gzlminiapp.core.bean.PermissionInnerMethod
import com.zenlanex.smart.gzlminiapp.core.bean.PermissionKitBean
import com.zenlanex.smart.gzlminiapp.core.bean.TTTScopeInfo
import com.zenlanex.smart.gzlminiapp.core.db.GZLMMKVManager
import com.zenlanex.smart.gzlminiapp.core.download.GZLAtopRequest
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.version.GZLMiniAppVersion
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResponseWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener

/**
 *  权限配置加载器
 */
class PermissionConfigLoader {

    /**
     * Raw key-value map of the last successful cloud reply; it stays null until one arrives and is
     * not restored from the cache.
     */
    private var innerMap: MutableMap<String, Any?>? = null
    /**
     * Filled on first use by getScopeInfo; it stays null if the asset is empty or fails to parse,
     * so the read is tried again on the next call.
     */
    private var scopeInfo: TTTScopeInfo? = null
    /**
     * Same list object handed out by getConfigs; parseCloudConfig clears and refills it in place,
     * so callers holding it see later changes.
     */
    private val configs = ArrayList<PermissionConfig>()

    companion object {
        private val instance = Holder.instance

        fun getInstance(): PermissionConfigLoader {
            return instance
        }
    }

    fun getInnerMap(): Map<String, Any?>? = innerMap

    fun getScopeInfo(): TTTScopeInfo? {
        if (scopeInfo == null) {
            val configStr =
                GZLFileUtils.readAssetToString(GZLMiniAppUtil.getContext(), "TTTScopeInfo.json")
            // An empty asset string skips parsing and leaves scopeInfo null without logging.
            if (!TextUtils.isEmpty(configStr)) {
                try {
                    scopeInfo = JSON.parseObject(configStr, TTTScopeInfo::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                    GZLLog.logCloud(
                        "PermissionConfigLoader",
                        "try getTTTScopeInfo form assets : TTTScopeInfo.json fail"
                    )
                }
            }
        }
        return scopeInfo
    }

    fun getConfigs(): ArrayList<PermissionConfig> = configs

    fun refreshFromCloud() {
        // The query runs off the calling thread, so refreshFromCloud returns before configs
        // change.
        ThreadPoolManager.execute(Runnable {
            queryConfigFromCloud()
        })
    }

    /**
     * 从云端更新
     */
    private fun queryConfigFromCloud() {
        val atopRequest = GZLAtopRequest()
        // A null version map is treated as empty, and the request is then sent with an empty kit
        // list.
        val versionMap = GZLMiniAppVersion.getVersionMap() ?: emptyMap()
        val kitList = ArrayList<PermissionKitBean>()
        if (versionMap.isNotEmpty()) {
            // Each entry becomes one PermissionKitBean, with the key as kit name and the value as
            // kit version.
            versionMap.forEach { (key, value) ->
                val info = PermissionKitBean()
                info.kitVersion = value
                info.kitName = key
                kitList.add(info)
            }
        }
        atopRequest.queryKitList(kitList, object : OnResponseListener<JSONObject?> {
            override fun onFailure(
                response: BusinessResponseWrapper?,
                info: JSONObject?,
                errorMessage: String?
            ) {
                GZLLog.logCloud(
                    "PermissionConfigLoader",
                    "queryCloudPermissionConfig onFailure => ${info?.toJSONString()}"
                )
                // Falls back to the last cached reply, so configs reflect the most recent
                // successful config rather than staying as they were.
                loadCachedConfig()
            }

            override fun onSuccess(
                response: BusinessResponseWrapper?,
                info: JSONObject?,
                errorMessage: String?
            ) {
                var configStr = ""
                var configBean: PermissionCloudConfigBean? = null
                // With a null reply, configStr stays empty and configBean null, so configs end up
                // cleared and the cache is overwritten with the empty string.
                if (info != null && !TextUtils.isEmpty(info.toJSONString())) {
                    configStr = info.toJSONString()
                    innerMap = info.innerMap
                    // A parse failure yields null instead of throwing; innerMap has already been
                    // updated from the reply by then.
                    configBean = runCatching {
                        JSON.parseObject<PermissionCloudConfigBean>(
                            configStr, PermissionCloudConfigBean::class.java
                        )
                    }.getOrNull()
                }
                parseCloudConfig(configBean)
                // The whole reply is cached, even when it did not parse; loadCachedConfig reads
                // this key back.
                GZLMMKVManager.putString(
                    "last_miniapp_cloud_permission_config",
                    configStr
                )
                GZLLog.debug(
                    "PermissionConfigLoader",
                    "queryCloudPermissionConfig onSuccess => ${info?.toJSONString()}"
                )
            }

        })
    }

    fun loadCachedConfig() {
        val configStr = GZLMMKVManager.getString("last_miniapp_cloud_permission_config")
        val configBean: PermissionCloudConfigBean?
        if (!TextUtils.isEmpty(configStr)) {
            configBean = runCatching {
                JSON.parseObject<PermissionCloudConfigBean>(
                        configStr, PermissionCloudConfigBean::class.java
                    )
                    }.getOrNull()
        } else {
            configBean = null
        }
        parseCloudConfig(configBean)
    }

    /**
     * 解析云端配置
     */
    private fun parseCloudConfig(configBean: PermissionCloudConfigBean?) {
        // Cleared first on every call, so a null bean leaves configs empty, and an exception part
        // way leaves only the kits added before it.
        configs.clear()
        try {
            configBean?.let { bean ->
                if (!bean.kitInfoList.isNullOrEmpty()) {
                    bean.kitInfoList?.forEach { kitInfoDTO ->
                        if (!kitInfoDTO.kitMethodInfoList.isNullOrEmpty()) {
                            val scopeConfig = PermissionConfig()
                            scopeConfig.name = kitInfoDTO.kitName
                            scopeConfig.version = kitInfoDTO.kitVersion
                            scopeConfig.methods =
                                kitInfoDTO.kitMethodInfoList?.map { function ->
                                    val method = PermissionInnerMethod()
                                    method.plugin = function.plugin
                                    method.name = function.methodName
                                    // A null scope list becomes an empty array, so each method's
                                    // scope is never null.
                                    method.scope =
                                        function.authScopeList?.toTypedArray() ?: emptyArray()
                                    method
                                } ?: emptyList()
                            configs.add(scopeConfig)
                        }
                    }
                }
            }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    /**
     * Holds the one instance returned by getInstance.
     */
    private object Holder {
        val instance = PermissionConfigLoader()
    }
}
