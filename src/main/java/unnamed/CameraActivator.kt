/*
 * Starts a camera-based activation through the SDK's camera activator and relays its outcome to
 * the listener on the caller's builder. start checks the token, builds a
 * ThingCameraActivatorBuilder with an anonymous listener, creates the activator and starts it.
 * stop tears the activator down and resets the use case. SDK callbacks are translated on the way
 * out: successes pass through addDeviceBean, error code 1007 is split into per-device limit beans,
 * and any other error becomes an error bean tagged QC_NO_WIFI.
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

class CameraActivator : BaseActiveUseCase() {
    /**
     * Null until start gets past the token check, so a stop after a rejected start makes no SDK
     * call.
     */
    private var activator: IThingCameraDevActivator? = null
    public override fun start(builder: ThingDeviceActiveBuilder) {
        // Only the token is required here; context and timeout are passed on as given.
        if (TextUtils.isEmpty(builder.token)) {
            // An empty token is reported as INVALID_PARAMETER with an empty message, and no
            // activator is created.
            builder.listener.onActiveError(
                buildErrorBeanWithDefaults(
                    ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode, "",
                    ThingDeviceActiveModeEnum.QC_NO_WIFI
                )
            )
            return
        }
        val mBuilder = ThingCameraActivatorBuilder()
            .setContext(builder.context)
            .setToken(builder.token)
            .setTimeOut(builder.timeOut)
            .setListener(object : IThingSmartCameraActivatorListener {
                override fun onActiveSuccess(deviceBean: DeviceBean) {
                    logActiveStep("onSuccess: deviceBean = " + deviceBean.name)
                    // The device reaches the caller only when addDeviceBean returns true;
                    // otherwise the success is logged and goes no further.
                    if (addDeviceBean(deviceBean)) {
                        builder.listener.onActiveSuccess(deviceBean)
                    }
                }

                override fun onError(errorCode: String?, errorMsg: String?) {
                    logStep("onError: errorCode = $errorCode  errorMsg = $errorMsg ")
                    // with error code 1007 the message carries a JSON list of limit beans
                    if ("1007" == errorCode) {
                        val limitBeans = JSON.parseArray(
                            errorMsg, ThingDeviceActiveLimitBean::class.java
                        )
                        // A parse that yields null or an empty list produces no callback at all,
                        // so the caller hears nothing for that error.
                        if (limitBeans != null && !limitBeans.isEmpty()) {
                            for (bean in limitBeans) {
                                // Each bean is forwarded on its own after being tagged with this
                                // mode; for three beans where addLimitBean rejects the second, the
                                // caller gets two onActiveLimited calls.
                                if (addLimitBean(bean)) {
                                    bean.mode = ThingDeviceActiveModeEnum.QC_NO_WIFI
                                    builder.listener.onActiveLimited(bean)
                                }
                            }
                        }
                    } else {
                        builder.listener.onActiveError(
                            buildErrorBeanWithDefaults(
                                errorCode,
                                errorMsg, ThingDeviceActiveModeEnum.QC_NO_WIFI
                            )
                        )
                    }
                }

                override fun onQRCodeSuccess(qrcodeUrl: String) {
                    // The QR code URL is only logged; it is not forwarded to the caller's
                    // listener.
                    logActiveStep("onQRCodeSuccess : $qrcodeUrl")
                }
            })
        activator = ThingActivatorDeviceCoreKit.getActivatorInstance()
            .newCameraDevActivator(mBuilder)
        activator?.start()
    }

    /**
     * Works whether or not start created an activator: the SDK activator is stopped first, then
     * clearCaches and finishRequest reset the use case.
     */
    override fun stop() {
        logActiveStep("stop")
        if (activator != null) {
            activator!!.stop()
        }
        clearCaches()
        finishRequest()
    }
}
