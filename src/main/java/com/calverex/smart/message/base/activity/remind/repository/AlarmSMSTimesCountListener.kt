/*
 * Resumes a suspended coroutine from the callbacks of a Business request that yields an
 * AlarmTimesCount, with the same shape as the phone-count listener in this package.
 */
package com.calverex.smart.message.base.activity.remind.repository

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.message.base.activity.remind.usecase.base.ErrorException
import com.calverex.smart.personal.core.bean.AlarmTimesCount
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class AlarmSMSTimesCountListener(
    private val continuation: Continuation<AlarmTimesCount?>
) : Business.ResultListener<AlarmTimesCount?> {
    override fun onFailure(
        bizResponse: BusinessResponse?,
        bizResult: AlarmTimesCount?,
        apiName: String?
    ) {
        continuation.resumeWithException(ErrorException(bizResponse?.errorCode, bizResponse?.errorMsg))
    }

    override fun onSuccess(
        bizResponse: BusinessResponse?,
        bizResult: AlarmTimesCount?,
        apiName: String?
    ) {
        // The result is passed through as is, so a null bizResult reaches the caller as null
        // rather than as an error, and callers must handle a missing count.
        continuation.resume(bizResult)
    }
}
