/*
 * Receives the result of a token request and, on success or failure alike, hands the prepared scan
 * type list to the stored action so scanning continues. A successful token is first stored on the
 * view model and its scan builder.
 */
package com.calverex.smart.activator.auto.scan.viewmodel

import com.calverex.smart.activator.core.kit.constant.ThingActivatorScanType
import com.calverex.smart.activator.core.kit.listener.IResultResponse
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.activator.core.kit.utils.logi

internal class FillingScanTypesResponse(
    private val action: (scanTypeList: ArrayList<ThingActivatorScanType>) -> Unit,
    private val scanTypeList: ArrayList<ThingActivatorScanType>,
    private val viewModel: AutoScanViewModel,
) : IResultResponse<String> {

    override fun onError(errorCode: String?, errorMessage: String?) {
        loge("fetch token failed, errorCode: $errorCode, error: $errorMessage")
        action(scanTypeList)
    }

    override fun onSuccess(result: String?) {
        logi("create Token success : $result")
        // A null result leaves both stored tokens unchanged, but the scan still continues.
        if (result != null) {
            viewModel.mToken = result
            viewModel.mThingActivatorScanBuilder.setToken(result)
        }
        // Runs on success even when no token arrived, matching onError.
        action(scanTypeList)
    }
}
