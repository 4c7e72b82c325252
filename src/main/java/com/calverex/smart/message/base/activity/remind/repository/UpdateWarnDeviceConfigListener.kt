/*
 * Completes a suspended coroutine from a Business request that returns a Boolean, resuming with
 * the value on success and with an ErrorException on failure.
 */
package com.calverex.smart.message.base.activity.remind.repository

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.message.base.activity.remind.usecase.base.ErrorException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class UpdateWarnDeviceConfigListener(
    private val continuation: Continuation<Boolean?>
) : Business.ResultListener<Boolean?> {
    override fun onFailure(
        bizResponse: BusinessResponse?,
        bizResult: Boolean?,
        apiName: String?
    ) {
        continuation.resumeWithException(ErrorException(bizResponse?.errorCode, bizResponse?.errorMsg))
    }

    override fun onSuccess(
        bizResponse: BusinessResponse?,
        bizResult: Boolean?,
        apiName: String?
    ) {
        // A null bizResult is passed on as null, so callers see three outcomes: true, false or
        // null.
        continuation.resume(bizResult)
    }
}
