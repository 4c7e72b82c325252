/*
 * Turns a callback-based Business request for a String into a coroutine result: whichever callback
 * fires resumes the stored Continuation, with an ErrorException on failure and with a value on
 * success.
 */
package com.calverex.smart.message.base.activity.remind.repository

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.message.base.activity.remind.usecase.base.ErrorException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class AlarmMiniAppCodeListener(
    private val continuation: Continuation<String?>,
    private val serverType: String
) : Business.ResultListener<String?> {
    override fun onFailure(
        bizResponse: BusinessResponse?,
        bizResult: String?,
        apiName: String?
    ) {
        continuation.resumeWithException(ErrorException(bizResponse?.errorCode, bizResponse?.errorMsg))
    }

    override fun onSuccess(
        bizResponse: BusinessResponse?,
        bizResult: String?,
        apiName: String?
    ) {
        // A null bizResult falls back to serverType, which is a non-null String, so the caller
        // never receives null from this path.
        continuation.resume(bizResult ?: serverType)
    }
}
