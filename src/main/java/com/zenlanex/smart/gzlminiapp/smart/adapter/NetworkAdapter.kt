/*
 * Adapts the mini-app network interface to the platform Business client. Both request paths build
 * ApiParams the same way, posting the params map as a JSON body. Each call creates its own
 * Business and destroys it once the result is in: right after a synchronous request, or inside
 * whichever callback fires for an asynchronous one. Platform responses are converted into the
 * mini-app wrapper types by ResWrapperUtils before they reach the caller.
 */
package com.zenlanex.smart.gzlminiapp.smart.adapter

import com.alibaba.fastjson.JSONObject
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResultWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.INetworkAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.ThingSmartNetWork
import com.calverex.smart.android.network.http.BusinessResponse

class NetworkAdapter : INetworkAdapter {

    /**
     * 构建 ApiParams
     */
    private fun buildApiParams(
        url: String,
        version: String,
        params: Map<String, Any>,
    ): ApiParams {
        val apiParams = ApiParams(url, version)
        // 设置 session 标记（如果有 session 就标记需要）
        val createdApiParams = apiParams.apply { sessionRequire = !apiParams.session.isNullOrEmpty() }
        // The whole map becomes the POST body, so an empty map still sends an empty JSON object.
        createdApiParams.setPostData(JSONObject(params))
        return createdApiParams
    }

    override fun setBaseUrl(version: String) {
        try {
            // The version is stored in a global field of ThingSmartNetWork that every later
            // request shares; any Exception or Error is only printed.
            ThingSmartNetWork.mMiniAppVersion = version
        } catch (e: Exception) {
            // 捕获运行时异常
            e.printStackTrace()
        } catch (e: Error) {
            // 捕获系统级错误
            e.printStackTrace()
        }
    }

    override fun <T> requestSync(
        url: String,
        version: String,
        params: Map<String, Any>,
        clz: Class<T>,
    ): BusinessResultWrapper<T> {
        val business = Business()
        val apiParams = buildApiParams(url, version, params)
        val result = business.syncRequest(apiParams, clz)
        business.onDestroy()
        return ResWrapperUtils.toResultWrapper(result)
    }

    override fun <T> requestAsync(
        url: String,
        version: String,
        params: Map<String, Any>,
        clz: Class<T>,
        listener: OnResponseListener<T>,
    ) {
        val business = Business()
        val apiParams = buildApiParams(url, version, params)
        business.asyncRequest(apiParams, clz, object : Business.ResultListener<T> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: T?,
                apiName: String?,
            ) {
                listener.onFailure(
                    ResWrapperUtils.toResponseWrapper(bizResponse),
                    bizResult,
                    apiName,
                )
                // The Business is released only after the listener returns, for failure and
                // success alike.
                business.onDestroy()
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: T?,
                apiName: String?,
            ) {
                listener.onSuccess(
                    ResWrapperUtils.toResponseWrapper(bizResponse),
                    bizResult,
                    apiName,
                )
                business.onDestroy()
            }
        })
    }

    /**
     * Returned as Any, so callers must cast it to the OkHttp client type themselves.
     */
    override fun getHttpClient(): Any = ThingSmartNetWork.getOkHttpClient()
}
