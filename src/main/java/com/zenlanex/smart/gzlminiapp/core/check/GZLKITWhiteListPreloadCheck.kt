/*
 * Entrance check step that fires a kit whitelist request and returns TO_NEXT at once, without
 * waiting for the response.
 */
package com.zenlanex.smart.gzlminiapp.core.check

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.bean.MiniWhiteListInfoBean
import com.zenlanex.smart.gzlminiapp.core.interceptor.GZLKitWhiteInterceptor
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResponseWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener

internal class GZLKITWhiteListPreloadCheck : BaseEntranceCheck() {

    /**
     * The builder is never read, so this step behaves the same for any launch.
     */
    override fun doCheck(
        builder: CheckBuilder?,
        callback: IGZLResultCallback<GZLCheckResult<Any>>?
    ): CheckAction {
        //预拉取白名单
        GZLKitWhiteInterceptor.requestKitWhiteList(object : OnResponseListener<MiniWhiteListInfoBean> {
            override fun onSuccess(
                businessResponseWrapper: BusinessResponseWrapper?,
                data: MiniWhiteListInfoBean?,
                msg: String?
            ) {
            }

            override fun onFailure(
                businessResponseWrapper: BusinessResponseWrapper?,
                data: MiniWhiteListInfoBean?,
                msg: String?
            ) {
            }

        })
        return CheckAction.TO_NEXT
    }
}
