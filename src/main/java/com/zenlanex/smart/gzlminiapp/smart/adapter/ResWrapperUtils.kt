/*
 * Converts platform network responses and results into the mini-app wrapper types, field by field.
 */
package com.zenlanex.smart.gzlminiapp.smart.adapter

import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResponseWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResultWrapper
import com.calverex.smart.android.network.business.BusinessResult
import com.calverex.smart.android.network.http.BusinessResponse

object ResWrapperUtils {

    fun toResponseWrapper(response: BusinessResponse?): BusinessResponseWrapper {
        val responseWrapper = BusinessResponseWrapper()
        // A null response yields a wrapper holding only its default values, so callers get a
        // non-null object either way.
        if (response != null) {
            responseWrapper.setErrorCode(response.errorCode)
            responseWrapper.setErrorMsg(response.errorMsg)
            responseWrapper.setResult(response.result)
            responseWrapper.setSuccess(response.isSuccess)
        }
        return responseWrapper
    }

    fun <T> toResultWrapper(result: BusinessResult<T>): BusinessResultWrapper<T> {
        val resultWrapper: BusinessResultWrapper<T>
        val responseWrapper = toResponseWrapper(result.bizResponse)
        // The response part goes through toResponseWrapper, while the result and API name are
        // carried over as they are.
        resultWrapper = BusinessResultWrapper(responseWrapper, result.bizResult, result.apiName)
        return resultWrapper
    }
}
