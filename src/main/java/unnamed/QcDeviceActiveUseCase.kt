/*
 * Runs camera QR-code network activation of a device and passes its results to the builder's
 * listener. start checks ssid and token, then builds a ThingCameraActivatorBuilder whose listener
 * maps success and error onto builder.listener. It then starts the camera activator that the core
 * kit creates. stop halts that activator, then clears the caches and finishes the request.
 */
package unnamed

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.home.sdk.builder.ThingCameraActivatorBuilder
import com.calverex.smart.sdk.api.IThingCameraDevActivator
import com.calverex.smart.sdk.api.IThingSmartCameraActivatorListener
import com.calverex.smart.sdk.bean.DeviceBean

class QcDeviceActiveUseCase : BaseActiveUseCase() {

    /**
     * Null until start passes validation, so stop skips the activator call when start returned
     * early.
     */
    private var cameraActivator: IThingCameraDevActivator? = null

    override fun start(builder: ThingDeviceActiveBuilder) {
        // An empty ssid or token ends start with an INVALID_PARAMETER error in QC mode and creates
        // no activator.
        if (TextUtils.isEmpty(builder.ssid) || TextUtils.isEmpty(builder.token)) {
            return builder.listener.onActiveError(
                buildErrorBeanWithDefaults(ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode, "", ThingDeviceActiveModeEnum.QC)
            )
        }

        val activatorBuilder = ThingCameraActivatorBuilder()
            .setContext(builder.context)
            .setSsid(builder.ssid)
            .setPassword(builder.password)
            .setToken(builder.token)
            .setTimeOut(builder.timeOut)
            .setListener(object : IThingSmartCameraActivatorListener {
                override fun onActiveSuccess(deviceBean: DeviceBean) {
                    logActiveStep("onSuccess: deviceBean = ${deviceBean.name}")
                    // A device reaches the listener only when addDeviceBean returns true.
                    if (addDeviceBean(deviceBean)) {
                        builder.listener.onActiveSuccess(deviceBean)
                    }
                }

                override fun onError(errorCode: String?, errorMsg: String?) {
                    logStep("onError: errorCode = $errorCode  errorMsg = $errorMsg ")
                    when (errorCode) {
                        "1007" -> {
                            // For code "1007", errorMsg is read as a JSON array of limit beans.
                            // Each bean that addLimitBean accepts is tagged QC and sent to
                            // onActiveLimited; a null or empty array reports nothing.
                            val array = JSON.parseArray(errorMsg, ThingDeviceActiveLimitBean::class.java)
                            if (array != null && array.isNotEmpty()) {
                                for (bean in array) {
                                    if (addLimitBean(bean)) {
                                        bean.mode = ThingDeviceActiveModeEnum.QC
                                        builder.listener.onActiveLimited(bean)
                                    }
                                }
                            }
                        }
                        else -> {
                            // Every other code, null included, is reported as a single QC error.
                            builder.listener.onActiveError(
                                buildErrorBeanWithDefaults(errorCode, errorMsg, ThingDeviceActiveModeEnum.QC)
                            )
                        }
                    }
                }

                // The QR code URL is only logged and is not passed to builder.listener.
                override fun onQRCodeSuccess(qrcodeUrl: String) {
                    logActiveStep("onQRCodeSuccess : $qrcodeUrl")
                }
            })

        cameraActivator = ThingActivatorDeviceCoreKit.activatorInstance.newCameraDevActivator(activatorBuilder)
        cameraActivator?.start()
    }

    override fun stop() {
        logActiveStep("stop")
        cameraActivator?.stop()
        clearCaches()
        finishRequest()
    }

}
