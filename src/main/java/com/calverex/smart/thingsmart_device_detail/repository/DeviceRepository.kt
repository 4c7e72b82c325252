package com.calverex.smart.thingsmart_device_detail.repository

import com.alibaba.fastjson.JSON
import com.calverex.device.tiny.business.plug.api.bean.ThirdControlBean
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.sdk.api.IThingDataCallback
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/** Asks the cloud through the SDK's API request. */
class DeviceRepository : IDeviceRepository {

    override suspend fun getThirdControl(devId: String): List<ThirdControlBean>? =
        suspendCancellableCoroutine { cont ->
            ThingHomeSdk.getRequestInstance().requestWithApiName(API_THIRD_CONTROL, "1.0",
                mapOf<String, Any>("devId" to devId), String::class.java, object : IThingDataCallback<String> {
                    override fun onSuccess(result: String?) {
                        cont.resume(result?.let { JSON.parseArray(it, ThirdControlBean::class.java) })
                    }

                    override fun onError(errorCode: String?, errorMessage: String?) {
                        cont.resumeWithException(IllegalStateException("$errorCode: $errorMessage"))
                    }
                })
        }

    private companion object {
        const val API_THIRD_CONTROL = "thing.m.device.third.control.list"
    }
}
