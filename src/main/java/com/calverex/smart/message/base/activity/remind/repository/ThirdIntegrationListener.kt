/*
 * Hands the list of ThirdIntegrationBean from a Business request back to a suspended coroutine, or
 * throws an ErrorException into it when the request fails.
 */
package com.calverex.smart.message.base.activity.remind.repository

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.message.base.activity.remind.usecase.base.ErrorException
import com.calverex.smart.personal.core.bean.ThirdIntegrationBean
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class ThirdIntegrationListener(
    private val continuation: Continuation<List<ThirdIntegrationBean>?>
) : Business.ResultListener<List<ThirdIntegrationBean>?> {
    /**
     * Both callbacks name the response parameter errorResponse; on failure its code and message
     * build the exception, and a null response gives an ErrorException with both fields null.
     */
    override fun onFailure(
        errorResponse: BusinessResponse?,
        bizResult: List<ThirdIntegrationBean>?,
        apiName: String?
    ) {
        continuation.resumeWithException(ErrorException(errorResponse?.errorCode, errorResponse?.errorMsg))
    }

    override fun onSuccess(
        errorResponse: BusinessResponse?,
        bizResult: List<ThirdIntegrationBean>?,
        apiName: String?
    ) {
        continuation.resume(bizResult)
    }
}
