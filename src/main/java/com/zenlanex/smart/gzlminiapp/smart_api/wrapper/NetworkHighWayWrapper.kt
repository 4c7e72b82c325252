/*
 * Default methods that route highway requests, the highway base URL and the access token through
 * MiniAppConfig.instance.networkHighWayAdapter, logging a WrapperLog tag before each call. Results
 * and listener callbacks come straight from the adapter, and the wrapper neither caches nor
 * catches.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.wrapper

import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig
import com.zenlanex.smart.gzlminiapp.smart_api.WrapperLog
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.HighwayApiParams
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.INetworkHighWayAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener

/**
 * 冲客户端封装INetworkHighWayAdapter
 */
interface NetworkHighWayWrapper: INetworkHighWayAdapter {

    /**
     * 获取accessToken的key
     * @return  accessToken的key
     */
    override fun getHighwayBaseUrl(): String? {
            // The logged tag is get_CONST_ACCESS_TOKEN_KEY rather than the method name, and the
            // returned base URL is not logged.
            WrapperLog.log("get_CONST_ACCESS_TOKEN_KEY")
            return MiniAppConfig.instance.networkHighWayAdapter.getHighwayBaseUrl()
        }

    /**
     * 异步请求
     * @param apiParams api参数protocol
     * @param clz 泛型class
     * @param listener 请求完成回调Callback
     * @param <T> 泛型类
     */
    override fun <T> requestHighway(
        apiParams: HighwayApiParams,
        clz: Class<T>,
        listener: OnResponseListener<T>
    ) {
        // Only apiParams is logged, under the tag asyncRequest; the listener goes to the adapter,
        // which decides when it fires.
        WrapperLog.log("asyncRequest,apiParams=$apiParams")
        MiniAppConfig.instance.networkHighWayAdapter.requestHighway(apiParams, clz, listener)
    }

    /**
     * 获取accessToken
     * @return accessToken
     */
    override fun getAccessToken():String? {
        WrapperLog.log("getAccessToken")
        return MiniAppConfig.instance.networkHighWayAdapter.getAccessToken()
    }
}
