/*
 * Sends asynchronous requests through the platform highway client and exposes its access token.
 * Each request copies the URL, version, HTTP method, common params and business params into a
 * fresh ApiParams and runs it on a new HighwayBusiness. Either callback is forwarded to the
 * listener, with the response converted by ResWrapperUtils, before that business is destroyed.
 */
package com.zenlanex.smart.gzlminiapp.smart.adapter

import com.alibaba.fastjson.JSONObject
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.HighwayApiParams
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.INetworkHighWayAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.highway.HighwayBusiness
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.android.network.util.ThingHighwayUtil

class NetworkHighWayAdapter : INetworkHighWayAdapter {

    override fun <T> requestHighway(
        params: HighwayApiParams,
        clz: Class<T>,
        listener: OnResponseListener<T>,
    ) {
        val business = HighwayBusiness()
        val apiParams = ApiParams(params.url, params.version).apply {
            httpMethod = params.httpMethod
            // A null businessParams map becomes an empty JSON object rather than a null field.
            businessParams = JSONObject(params.businessParams ?: emptyMap<String, Any>())
            commonParams = params.commonParams
        }
        business.asyncRequest(apiParams, clz, object : HighwayBusiness.ResultListener<T> {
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
                business.onDestroy()
            }

            // Here bizResult is declared as T rather than T?, and it is passed on unchanged.
            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: T,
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
     * Reads the token from ThingHighwayUtil on each call; nothing is cached here.
     */
    override fun getAccessToken(): String? =
        ThingHighwayUtil.getAccessToken()

    override fun getHighwayBaseUrl(): String? = "access_token"
}
