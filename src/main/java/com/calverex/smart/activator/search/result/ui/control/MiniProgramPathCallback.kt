/*
 * Bridges a network result listener to a suspended coroutine that waits for the manual-bind mini
 * program path. A failure, or a success with a null or empty result, resumes the continuation with
 * MiniProgramPathException. A non-empty result resumes it with the string. Each call resumes the
 * continuation once.
 */
package com.calverex.smart.activator.search.result.ui.control

import android.text.TextUtils

import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.core.kit.utils.logw
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class MiniProgramPathCallback(
    private val continuation: Continuation<String>
) : Business.ResultListener<String> {

    override fun onFailure(
        bizResponse: BusinessResponse?,
        bizResult: String?,
        apiName: String?
    ) {
        logw("getManualBindMiniProgramPath fail,bizResult is $bizResult")
        continuation.resumeWithException(SearchDeviceListPresenter.MiniProgramPathException())
    }

    override fun onSuccess(
        bizResponse: BusinessResponse?,
        bizResult: String?,
        apiName: String?
    ) {
        logi("getManualBindMiniProgramPath = $bizResult")
        // TextUtils.isEmpty also covers null, so the !! below only runs on a non-empty string.
        if (!TextUtils.isEmpty(bizResult)){
            continuation.resume(bizResult!!)
        }else{
            logw("bizResult is null !!!")
            continuation.resumeWithException(SearchDeviceListPresenter.MiniProgramPathException())
        }
    }
}
