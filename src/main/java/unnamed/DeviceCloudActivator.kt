/*
 * Activates a device through the cloud. start checks the builder's uuid and relationId first. It
 * then asks the activator core kit to bind the device using a fixed group string, the builder's
 * relationId and the current UTC offset, and reports the outcome through the builder's listener.
 * Both failure paths report the DIRECT_CONNECTION mode, and stop only logs and calls
 * finishRequest.
 */
package unnamed

import android.text.TextUtils
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.sdk.bean.DeviceBean

internal class DeviceCloudActivator : BaseActiveUseCase() {

    override fun start(builder: ThingDeviceActiveBuilder) {
        // Both checks must pass. An empty or null uuid, or a relationId of 0 or less, skips the
        // cloud call and reports INVALID_PARAMETER at once on the calling thread.
        if (!TextUtils.isEmpty(builder.uuid) && builder.relationId > 0) {
            ThingActivatorDeviceCoreKit.getActivatorInstance().
                deviceCloudActivate(builder.uuid,
                "homeGroup",
                    builder.relationId,
                    TimeZoneUtils.utcOffset,
                    object :
                    IThingResultCallback<DeviceBean> {
                        override fun onSuccess(deviceBean: DeviceBean) {
                            logActiveStep("onSuccess: deviceBean = ${deviceBean.name}")
                            builder.listener?.onActiveSuccess(deviceBean)
                        }

                        override fun onError(errorCode: String?, errorMessage: String?) {
                            logStep("onError : errorcode = $errorCode,errorMsg = $errorMessage")
                            // A null code or message from the cloud becomes an empty string, so
                            // the error bean always gets non-null text.
                            builder.listener?.onActiveError(
                                buildErrorBeanWithDefaults(
                                    errorCode ?: "",
                                    errorMessage ?: "",
                                    ThingDeviceActiveModeEnum.DIRECT_CONNECTION
                                )
                            )
                        }
                    })
        }else {
            builder.listener?.onActiveError(
                buildErrorBeanWithDefaults(
                    ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    "",
                    ThingDeviceActiveModeEnum.DIRECT_CONNECTION
                )
            )
        }
    }

    override fun stop() {
        logActiveStep("stop")
        finishRequest()
    }
}
