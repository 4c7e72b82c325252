/*
 * Runs EZ-mode network activation of a device and passes the outcome to the builder's listener.
 * start first tries a device already held by ScanDeviceCache, then checks ssid and token. It then
 * builds an ActivatorBuilder whose inner listener maps success, error and step callbacks onto
 * builder.listener, and starts the activator that the core kit creates. The activator is kept in a
 * field so stop can halt it before clearing the caches and finishing the request.
 */
package unnamed

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.home.sdk.builder.ActivatorBuilder
import com.calverex.smart.sdk.api.IThingActivator
import com.calverex.smart.sdk.api.IThingSmartActivatorListener
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.enums.ActivatorModelEnum

class EzDeviceActiveUseCase : BaseActiveUseCase() {

    /**
     * Set only by start and read by stop. It stays null if start returned early, so stop then
     * skips the call on it.
     */
    private var activator: IThingActivator? = null

    override fun start(builder: ThingDeviceActiveBuilder) {
        val device = builder.thingActivatorScanDeviceBean
        device?.let {
            // A device found in the cache is reported as activated at once, and no network
            // activation is started.
            val bean = ScanDeviceCache.takeDevice(it)
            if (bean != null) {
                return builder.listener.onActiveSuccess(bean)
            }
        }

        // This check runs after the cache lookup, so a cached device succeeds even with an empty
        // ssid or token.
        if (TextUtils.isEmpty(builder.ssid) || TextUtils.isEmpty(builder.token)) {
            return builder.listener.onActiveError(
                buildErrorBeanWithDefaults(ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode, "", ThingDeviceActiveModeEnum.EZ)
            )
        }

        val activatorBuilder = ActivatorBuilder()
            .setSsid(builder.ssid)
            .setContext(builder.context)
            .setPassword(builder.password)
            .setActivatorModel(ActivatorModelEnum.THING_EZ)
            .setTimeOut(builder.timeOut)
            .setToken(builder.token)
            .setListener(object : IThingSmartActivatorListener {
                override fun onActiveSuccess(deviceBean: DeviceBean) {
                    logActiveStep("onActiveSuccess : ${deviceBean.name},${deviceBean.devId}")
                    // The listener hears of a device only when addDeviceBean returns true.
                    if (addDeviceBean(deviceBean)) {
                        builder.listener.onActiveSuccess(deviceBean)
                    }
                }

                override fun onError(errorCode: String?, errorMsg: String?) {
                    logStep("onError : errorcode = $errorCode,errorMsg = $errorMsg")
                    when (errorCode) {
                        "1007" -> {
                            // For code "1007", errorMsg is parsed as a JSON array of limit beans.
                            // Each bean that addLimitBean accepts is tagged EZ and passed to
                            // onActiveLimited; a null or empty array reports nothing.
                            val array = JSON.parseArray(errorMsg, ThingDeviceActiveLimitBean::class.java)
                            if (array != null && array.isNotEmpty()) {
                                for (bean in array) {
                                    if (addLimitBean(bean)) {
                                        bean.mode = ThingDeviceActiveModeEnum.EZ
                                        builder.listener.onActiveLimited(bean)
                                    }
                                }
                            }
                        }
                        else -> {
                            // Any other code, null included, becomes a single error bean for EZ
                            // mode.
                            builder.listener.onActiveError(
                                buildErrorBeanWithDefaults(errorCode, errorMsg, ThingDeviceActiveModeEnum.EZ)
                            )
                        }
                    }
                }

                override fun onStep(step: String, data: Any) {
                    // The data type depends on the step: a DeviceBean for bind and a String id for
                    // find. Other steps are ignored.
                    when (step) {
                        "device_bind_success" -> {
                            builder.listener.onBind((data as DeviceBean).devId)
                        }

                        "device_find" -> {
                            builder.listener.onFind(data as String)
                        }
                    }
                }
            })

        activator = ThingActivatorDeviceCoreKit.activatorInstance.newMultiActivator(activatorBuilder)
        activator?.start()
    }

    override fun stop() {
        logActiveStep("stop")
        activator?.stop()
        clearCaches()
        finishRequest()
    }
}
