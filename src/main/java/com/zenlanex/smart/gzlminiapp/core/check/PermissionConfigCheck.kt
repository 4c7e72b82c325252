/*
 * Entrance check step that sets a mini app's permission compliance flag from a per-app boolean
 * cached in GZLMMKVManager. When a cached value exists, it applies that value, starts a background
 * refresh and continues at once. When none exists, it requests the value, caches and applies it,
 * then resumes the chain through checkNext. Failures are stored as false, so after one failed
 * request later checks start non-compliant until a refresh succeeds.
 */
package com.zenlanex.smart.gzlminiapp.core.check

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.db.GZLMMKVManager
import com.zenlanex.smart.gzlminiapp.core.download.GZLAtopRequest
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResponseWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener

/**
 * 权限合规检查：优先使用 MMKV 中缓存的结果并在后台刷新；无缓存时请求接口，拿到结果后再进入下一步检查。
 */
internal class PermissionConfigCheck : BaseEntranceCheck() {

    private val atop: GZLAtopRequest by lazy {
        GZLAtopRequest()
    }

    private fun getAtopRequest(): GZLAtopRequest {
        return atop
    }

    // 保存权限合规信息到 MMKV
    private fun saveCompliance(miniAppId: String, isCompliance: Boolean) {
        GZLMMKVManager.putBoolean(getComplianceKey(miniAppId), isCompliance)
    }

    private fun getComplianceKey(miniAppId: String): String {
        // One key per app; for example, app id abc gives p_compliance_key_abc.
        return "p_compliance_key_$miniAppId"
    }

    private fun readCompliance(miniAppId: String): Boolean? {
        val key = getComplianceKey(miniAppId)
        // contains() is checked first so that an absent key yields null, which doCheck treats as
        // no cache, rather than whatever getBoolean returns for a missing key.
        return if (GZLMMKVManager.contains(key)) {
            GZLMMKVManager.getBoolean(key)
        } else {
            null
        }

    }

    // 后台拉取最新数据并保存
    private fun fetchCompliance(miniAppId: String) {
        getAtopRequest().checkAuth(miniAppId, object : OnResponseListener<Boolean> {
            override fun onSuccess(wrapper: BusinessResponseWrapper?, data: Boolean?, msg: String?) {
                // A null result and a false result both store false.
                saveCompliance(miniAppId, data == true)
            }

            override fun onFailure(wrapper: BusinessResponseWrapper?, data: Boolean?, msg: String?) {
                saveCompliance(miniAppId, false)
            }
        })
    }

    override fun doCheck(
        builder: CheckBuilder?,
        callback: IGZLResultCallback<GZLCheckResult<Any>>?
    ): CheckAction {
        val miniAppId = builder?.miniAppId
        // Without a builder or an app id there is nothing to look up, so the step passes on.
        if (builder == null || miniAppId.isNullOrEmpty()) {
            return CheckAction.TO_NEXT
        }

        val savedCompliance = readCompliance(miniAppId)
        if (savedCompliance != null) {
            builder.miniApp?.setPermissionCompliance(savedCompliance)
            // 后台静默拉取最新数据
            fetchCompliance(miniAppId)
            return CheckAction.TO_NEXT
        }

        // 无缓存时，先拉取一次并等待结果
        getAtopRequest().checkAuth(miniAppId, object : OnResponseListener<Boolean> {
            override fun onSuccess(wrapper: BusinessResponseWrapper?, data: Boolean?, msg: String?) {
                saveCompliance(miniAppId, data == true)
                builder.miniApp?.setPermissionCompliance(data == true)
                checkNext(builder, callback)
            }

            override fun onFailure(wrapper: BusinessResponseWrapper?, data: Boolean?, msg: String?) {
                saveCompliance(miniAppId, false)
                builder.miniApp?.setPermissionCompliance(false)
                checkNext(builder, callback)
            }
        })
        return CheckAction.WAITING
    }
}
