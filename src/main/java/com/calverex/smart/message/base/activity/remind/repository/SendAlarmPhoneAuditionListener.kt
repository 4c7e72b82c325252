/*
 * Converts the callbacks of a Business request returning an Int into the outcome of a suspended
 * coroutine, failing it with ErrorException or completing it with the value.
 */
package com.calverex.smart.message.base.activity.remind.repository

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.message.base.activity.remind.usecase.base.ErrorException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class SendAlarmPhoneAuditionListener(
    private val continuation: Continuation<Int?>
) : Business.ResultListener<Int?> {
    override fun onFailure(
        bizResponse: BusinessResponse?,
        bizResult: Int?,
        apiName: String?
    ) {
        continuation.resumeWithException(ErrorException(bizResponse?.errorCode, bizResponse?.errorMsg))
    }

    override fun onSuccess(
        bizResponse: BusinessResponse?,
        bizResult: Int?,
        apiName: String?
    ) {
        // bizResult is forwarded unchanged, including null; nothing here interprets the Int.
        continuation.resume(bizResult)
    }
}
