/*
 * Activates a GPRS device in two network steps. It first resolves a device id from the relation id
 * and uuid, then queries the full device record, and reports either the device or an error bean to
 * the builder's listener. Stopping destroys the relation query and finishes the request.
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

internal class GprsDeviceActivator : BaseActiveUseCase() {

    private val relationQueryManager = ActivatorBusiness()

    override fun start(builder: ThingDeviceActiveBuilder) {

        // A relation id of zero or below, or an empty uuid, fails at once with INVALID_PARAMETER
        // and an empty message, and nothing is sent.
        if (builder.relationId <= 0 || TextUtils.isEmpty(builder.uuid)) {
            return builder.listener.onActiveError(buildErrorBean(ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode, "", ThingDeviceActiveModeEnum.GPRS))
        }

        // The uuid is passed for both of the two string arguments.
        relationQueryManager.fetchDevIdWithConfig(builder.relationId, builder.uuid, builder.uuid, object : Business.ResultListener<String> {
            override fun onSuccess(
                bizResponse: BusinessResponse?, devId: String?, apiName: String?
            ) {
                // A successful response with no id is still reported as error 1006.
                if (devId == null) {
                    return builder.listener.onActiveError(buildErrorBean("1006", "data is null", ThingDeviceActiveModeEnum.GPRS))
                }
                // In the second step, the device bean is queried for the resolved id.
                ThingActivatorDeviceCoreKit.getDataInstance().queryDev(devId, object : IThingDataCallback<DeviceBean> {
                    override fun onSuccess(result: DeviceBean?) {
                        if (result != null) {
                            builder.listener.onActiveSuccess(result)
                        } else {
                            builder.listener.onActiveError(buildErrorBean("1006", "data is null", ThingDeviceActiveModeEnum.GPRS))
                        }
                    }

                    override fun onError(code: String?, error: String?) {
                        // A null code or message becomes an empty string, so the error bean always
                        // gets non-null text.
                        builder.listener.onActiveError(buildErrorBean(code.orEmpty(), error.orEmpty(), ThingDeviceActiveModeEnum.GPRS))
                    }
                })
            }

            override fun onFailure(
                bizResponse: BusinessResponse?, devId: String?, apiName: String?
            ) {
                // The code and message come from the business response, or are empty strings when
                // the response is null.
                builder.listener.onActiveError(buildErrorBean(bizResponse?.errorCode.orEmpty(), bizResponse?.errorMsg.orEmpty(), ThingDeviceActiveModeEnum.GPRS))
            }
        })
    }

    override fun stop() {
        relationQueryManager.onDestroy()
        finishRequest()
    }
}
