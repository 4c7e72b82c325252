/*
 * Activates a device identified by a UUID in mode QR, binding it to the home given by relationId.
 * start validates both values, builds a ThingQRCodeActivatorBuilder and starts the SDK's QR
 * activator. Its listener passes successes through addDeviceBean, splits error code 1007 into
 * limit beans tagged QR, wraps other errors and, unlike the other use cases, forwards bind and
 * find steps to the caller. stop stops the activator and resets the use case.
 */
package unnamed

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.home.sdk.builder.ThingQRCodeActivatorBuilder
import com.calverex.smart.sdk.api.IThingActivator
import com.calverex.smart.sdk.api.IThingSmartActivatorListener
import com.calverex.smart.sdk.bean.DeviceBean

class QrCodeActivator : BaseActiveUseCase() {
    private var activator: IThingActivator? = null
    public override fun start(builder: ThingDeviceActiveBuilder) {
        // The UUID must be non-empty and relationId positive; 0 or a negative id is reported as
        // INVALID_PARAMETER. No token is needed in this mode.
        if (TextUtils.isEmpty(builder.uuid) || builder.relationId <= 0L) {
            builder.listener.onActiveError(
                buildErrorBeanWithDefaults(
                    ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode, "",
                    ThingDeviceActiveModeEnum.QR
                )
            )
            return
        }
        val mBuilder = ThingQRCodeActivatorBuilder()
            .setUuid(builder.uuid)
            .setHomeId(builder.relationId)
            .setContext(builder.context)
            .setTimeOut(builder.timeOut)
            .setListener(object : IThingSmartActivatorListener {
                override fun onActiveSuccess(deviceBean: DeviceBean) {
                    logActiveStep("onSuccess: deviceBean = " + deviceBean.name)
                    // The success is forwarded only when addDeviceBean returns true.
                    if (addDeviceBean(deviceBean)) {
                        builder.listener.onActiveSuccess(deviceBean)
                    }
                }

                override fun onError(errorCode: String?, errorMsg: String?) {
                    logStep("onError: code = $errorCode  msg = $errorMsg ")
                    // with error code 1007 the message carries a JSON list of limit beans
                    if ("1007" == errorCode) {
                        val limitBeans = JSON.parseArray(
                            errorMsg, ThingDeviceActiveLimitBean::class.java
                        )
                        // A null or empty parse result sends nothing to the caller.
                        if (limitBeans != null && !limitBeans.isEmpty()) {
                            for (bean in limitBeans) {
                                // Beans refused by addLimitBean are skipped; each accepted one is
                                // tagged QR before it is forwarded.
                                if (addLimitBean(bean)) {
                                    bean.mode = ThingDeviceActiveModeEnum.QR
                                    builder.listener.onActiveLimited(bean)
                                }
                            }
                        }
                    } else {
                        builder.listener.onActiveError(
                            buildErrorBeanWithDefaults(
                                errorCode,
                                errorMsg, ThingDeviceActiveModeEnum.QR
                            )
                        )
                    }
                }

                override fun onStep(step: String, data: Any) {
                    // For a bind step the data is cast to DeviceBean and only its devId is
                    // forwarded.
                    if ("device_bind_success" == step) {
                        builder.listener.onBind((data as DeviceBean).devId)
                    } else if ("device_find" == step) {
                        builder.listener.onFind(data as String)
                    }
                }
            })
        activator = ThingActivatorDeviceCoreKit.getActivatorInstance()
            .newQRCodeDevActivator(mBuilder)
        activator?.start()
    }

    override fun stop() {
        logActiveStep("stop")
        // Skipped when start returned early, since the activator is then still null.
        if (activator != null) {
            activator!!.stop()
        }
        clearCaches()
        finishRequest()
    }
}
