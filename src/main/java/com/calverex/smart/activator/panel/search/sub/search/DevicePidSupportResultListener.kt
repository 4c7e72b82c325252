/*
 * Adapts a network result listener to an IThingResultCallback: a failure passes on the response's
 * error code and message, and a success passes the parsed list of supported beans through
 * unchanged.
 */
package com.calverex.smart.activator.panel.search.sub.search

import com.calverex.smart.activator.panel.search.sub.bean.DeviceSupportBean
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.home.sdk.callback.IThingResultCallback

class DevicePidSupportResultListener(private val callback: IThingResultCallback<ArrayList<DeviceSupportBean>>) :
    Business.ResultListener<ArrayList<DeviceSupportBean>> {
    override fun onFailure(bizResponse: BusinessResponse?, bizResult: ArrayList<DeviceSupportBean>?, apiName: String?) {
        // A null response yields null for both code and message, since the safe calls pass null
        // instead of throwing.
        callback.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
    }

    override fun onSuccess(bizResponse: BusinessResponse?, bizResult: ArrayList<DeviceSupportBean>?, apiName: String?) {
        callback.onSuccess(bizResult)
    }
}
