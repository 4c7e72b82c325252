/*
 * Activates a virtual device. After checking relationId, token and pid, it asks ActivatorBusiness
 * for the device id tied to the token. It then queries that device through the core kit's data
 * instance and hands the resulting DeviceBean to the listener. Every failure along this chain
 * reports onActiveError with mode VIRTUAL: bad input, a failed request, a null id, a query error
 * or a null device. stop destroys the requester and then finishes the request.
 */
package unnamed

import android.text.TextUtils
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.bean.DeviceBean

internal class VirtualDeviceActivator : BaseActiveUseCase() {
    /**
     * Held for the activator's lifetime so stop can call onDestroy on the same instance that made
     * the request.
     */
    private val requester = ActivatorBusiness()

    override fun start(builder: ThingDeviceActiveBuilder) {
        // Any one of these rejects the call before any network request. For example, relationId 0
        // fails even with a valid token and pid.
        if (builder.relationId <= 0 || TextUtils.isEmpty(builder.token) || TextUtils.isEmpty(builder.pid)) {
            builder.listener.let {
                val activeError = buildErrorBean(
                    errorCode = ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    errorMsg = "",
                    modeEnum = ThingDeviceActiveModeEnum.VIRTUAL,
                )

                it.onActiveError(activeError)
            }
            return
        }

        // relationId is widened to Long for the request. The device query only starts from this
        // request's onSuccess, so the two calls always run in that order.
        requester.fetchDevIdByToken(builder.relationId.toLong(), builder.pid, builder.token, object : Business.ResultListener<String> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: String?,
                apiName: String?,
            ) {
                // When the server response is null, its code and message both become empty
                // strings.
                builder.listener.let {
                    val activeError = buildErrorBean(
                        errorCode = bizResponse?.errorCode ?: "",
                        errorMsg = bizResponse?.errorMsg ?: "",
                        modeEnum = ThingDeviceActiveModeEnum.VIRTUAL,
                    )
                    it.onActiveError(activeError)
                }
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                devId: String?,
                apiName: String?,
            ) {
                // A null devId skips the device query and falls through to the elvis branch below,
                // which reports code "1006" with "devId is null".
                devId?.let {
                    ThingActivatorDeviceCoreKit.dataInstance.queryDev(it, object : IThingDataCallback<DeviceBean?> {
                        // Query errors pass the kit's own code and message through, with nulls
                        // mapped to empty strings.
                        override fun onError(errorCode: String?, errorMsg: String?) {
                            builder.listener.let {
                                val activeError = buildErrorBean(
                                    errorCode = errorCode ?: "",
                                    errorMsg = errorMsg ?: "",
                                    modeEnum = ThingDeviceActiveModeEnum.VIRTUAL,
                                )
                                it.onActiveError(activeError)
                            }
                        }

                        override fun onSuccess(result: DeviceBean?) {
                            // A null result is reported as error "1006".
                            result?.let {
                                builder.listener.onActiveSuccess(it)
                            } ?: builder.listener.onActiveError(
                                buildErrorBean(
                                    errorCode = "1006",
                                    errorMsg = "data is null",
                                    modeEnum = ThingDeviceActiveModeEnum.VIRTUAL,
                                )
                            )
                        }
                    })
                } ?: builder.listener.let {
                    val activeError = buildErrorBean(
                        errorCode = "1006",
                        errorMsg = "devId is null",
                        modeEnum = ThingDeviceActiveModeEnum.VIRTUAL,
                    )

                    it.onActiveError(activeError)
                }
            }
        })
    }

    override fun stop() {
        // Destroys the requester before finishRequest runs.
        requester.onDestroy()

        finishRequest()
    }
}
