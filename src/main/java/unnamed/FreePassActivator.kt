/*
 * Activates devices in FREE_PASS mode through the SDK's auto-config activator, or answers at once
 * from a scan cache. start first tries ScanDeviceCache with the scanned device bean; only if that
 * gives nothing does it validate the device id list and token, build a
 * ThingAutoConfigActivatorBuilder and start the activator. Its listener reports successes through
 * addDeviceBean, splits error code 1007 into per-device limit beans tagged FREE_PASS and wraps
 * other errors. stop stops the activator and resets the use case.
 */
package unnamed

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.home.sdk.builder.ThingAutoConfigActivatorBuilder
import com.calverex.smart.sdk.api.IThingActivator
import com.calverex.smart.sdk.api.IThingSmartActivatorListener
import com.calverex.smart.sdk.bean.DeviceBean

class FreePassActivator : BaseActiveUseCase() {
    /**
     * Stays null when start returns early, either from the cache or on invalid input.
     */
    private var activator: IThingActivator? = null
    override fun start(builder: ThingDeviceActiveBuilder) {
        // a device already known from the scan is reported as activated right away
        if (builder.thingActivatorScanDeviceBean != null) {
            val deviceBean = ScanDeviceCache.takeDevice(builder.thingActivatorScanDeviceBean)
            // A cached device is reported without the token or device list checks and without
            // passing through addDeviceBean, and no activator is created.
            if (deviceBean != null) {
                builder.listener.onActiveSuccess(deviceBean)
                return
            }
        }
        // With no cached device, a null or empty devList or an empty token is rejected as
        // INVALID_PARAMETER with an empty message.
        if (builder.devList == null || builder.devList.isEmpty() || TextUtils.isEmpty(builder.token)) {
            builder.listener.onActiveError(
                buildErrorBeanWithDefaults(
                    ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode, "",
                    ThingDeviceActiveModeEnum.FREE_PASS
                )
            )
            return
        }
        val freePassBuilder = ThingAutoConfigActivatorBuilder()
        // The ids in devList are handed to the auto-config builder as the devices to activate.
        freePassBuilder.setContext(builder.context)
            .setDevIds(builder.devList).setToken(builder.token)
            .setTimeOut(builder.timeOut).setListener(object : IThingSmartActivatorListener {
                override fun onError(errorCode: String?, errorMsg: String?) {
                    logStep("onError: errorCode = $errorCode  errorMsg = $errorMsg ")
                    // with error code 1007 the message carries a JSON list of limit beans
                    if ("1007" == errorCode) {
                        val limitBeans =
                            JSON.parseArray(errorMsg, ThingDeviceActiveLimitBean::class.java)
                        if (limitBeans != null && !limitBeans.isEmpty()) {
                            for (bean in limitBeans) {
                                // Only beans accepted by addLimitBean are tagged FREE_PASS and
                                // forwarded; the rest are dropped.
                                if (addLimitBean(bean)) {
                                    bean.mode = ThingDeviceActiveModeEnum.FREE_PASS
                                    builder.listener.onActiveLimited(bean)
                                }
                            }
                        }
                    } else {
                        builder.listener.onActiveError(
                            buildErrorBeanWithDefaults(
                                errorCode,
                                errorMsg, ThingDeviceActiveModeEnum.FREE_PASS
                            )
                        )
                    }
                }

                override fun onActiveSuccess(deviceBean: DeviceBean) {
                    logActiveStep("onSuccess: deviceBean = " + deviceBean.name)
                    // The success reaches the caller only when addDeviceBean returns true.
                    if (addDeviceBean(deviceBean)) {
                        builder.listener.onActiveSuccess(deviceBean)
                    }
                }

                // Steps are ignored, so onBind and onFind never fire for this mode.
                override fun onStep(step: String?, data: Any?) {
                }
            })
        activator = ThingActivatorDeviceCoreKit.getActivatorInstance()
            .newAutoConfigDevActivator(freePassBuilder)
        (activator as IThingActivator).start()
    }

    override fun stop() {
        logActiveStep("stop")
        // After a cache hit or a rejected start the activator is null, so only clearCaches and
        // finishRequest have effect.
        activator?.stop()
        clearCaches()
        finishRequest()
    }
}
