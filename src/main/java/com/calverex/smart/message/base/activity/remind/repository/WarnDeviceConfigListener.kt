/*
 * Bridges a Business request returning a list of WarnDeviceConfig into a coroutine: the stored
 * Continuation is resumed from onSuccess with the list or from onFailure with an ErrorException.
 */
package com.calverex.smart.message.base.activity.remind.repository

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.message.base.activity.remind.usecase.base.ErrorException
import com.calverex.smart.personal.core.bean.WarnDeviceConfig
import java.util.ArrayList
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class WarnDeviceConfigListener(
    private val continuation: Continuation<ArrayList<WarnDeviceConfig?>?>
) : Business.ResultListener<ArrayList<WarnDeviceConfig?>?> {
    override fun onFailure(
        bizResponse: BusinessResponse?,
        bizResult: ArrayList<WarnDeviceConfig?>?,
        apiName: String?
    ) {
        continuation.resumeWithException(ErrorException(bizResponse?.errorCode, bizResponse?.errorMsg))
    }

    override fun onSuccess(
        bizResponse: BusinessResponse?,
        bizResult: ArrayList<WarnDeviceConfig?>?,
        apiName: String?
    ) {
        // Both the list and its elements are nullable and are forwarded without filtering, so a
        // caller may receive null, an empty list or a list holding null entries.
        continuation.resume(bizResult)
    }
}
