/*
 * Runs the gateway-router activation for a ThingDeviceActiveBuilder and reports results through
 * the builder's listener. start first checks ScanDeviceCache for a device that matches the
 * builder's scan bean and reports it at once if one is found. Otherwise it checks the device list
 * and token, then creates and starts a gateway router activator from the core kit and stores it.
 * The activator's callbacks pass through the inherited addDeviceBean and addLimitBean checks, and
 * only accepted items reach the listener. stop halts the stored activator, clears caches and
 * finishes the request, in that order.
 */
package unnamed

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

/**
 * @className GwRouterActive
 */
internal class GwRouterActive : BaseActiveUseCase() {
    /**
     * Set only at the end of start, after the activator has started. Until then it is null, so
     * stop skips the activator and only clears caches and finishes.
     */
    private var gatewayActivator // gateway device activator instance
            : IThingActivator? = null


    /**
     * Executes the smart-home gateway activation flow based on the provided builder.
     */
    override fun start(builder: ThingDeviceActiveBuilder) {
        // If the builder carries a scanned device and the cache returns a DeviceBean for it,
        // success is reported and no activator is created.
        val thingActivatorScanDeviceBean = builder.getThingActivatorScanDeviceBean()
        if (thingActivatorScanDeviceBean != null) {
            val deviceBean = ScanDeviceCache.takeDevice(thingActivatorScanDeviceBean)
            if (deviceBean != null) {
                builder.getListener().onActiveSuccess(deviceBean)
                return
            }
        }

        val devList = builder.devList
        // A null or empty device list, or a null or empty token, fails at once with
        // INVALID_PARAMETER and an empty message.
        if (devList.isNullOrEmpty() || builder.token.isNullOrEmpty()) {
            builder.getListener().onActiveError(
                buildErrorBean(
                    ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    "",
                    ThingDeviceActiveModeEnum.GW_ROUTER
                )
            )
            return
        }

        // The builder's timeOut is passed through unchanged.
        val activator = ThingActivatorDeviceCoreKit.getActivatorInstance().newGatewayRouterDevActivator(
            ThingAutoConfigActivatorBuilder().setContext(builder.getContext())
                .setDevIds(builder.devList)
                .setToken(builder.token)
                .setTimeOut(builder.timeOut)
                .setListener(object : IThingSmartActivatorListener {

                    override fun onStep(step: String, data: Any) {
                    }

                    override fun onActiveSuccess(deviceBean: DeviceBean) {
                        logActiveStep("onSuccess: deviceBean = " + deviceBean.name)
                        // The listener hears of a device only when addDeviceBean returns true.
                        if (addDeviceBean(deviceBean)) {
                            builder.listener.onActiveSuccess(deviceBean)
                        }
                    }

                    override fun onError(errorCode: String?, errorMsg: String?) {
                        logStep("onError: errorCode = $errorCode  errorMsg = $errorMsg ")
                        // For code "1007", errorMsg is parsed as a JSON array of limit beans
                        // instead of being reported as an error. Each bean that addLimitBean
                        // accepts is stamped GW_ROUTER and sent to onActiveLimited. A null or
                        // empty parse reports nothing.
                        when (errorCode) {
                            "1007" -> {
                                val limits = JSON.parseArray(errorMsg, ThingDeviceActiveLimitBean::class.java)
                                if (!limits.isNullOrEmpty()) {
                                    for (limit in limits) {
                                        if (addLimitBean(limit)) {
                                            limit.mode = ThingDeviceActiveModeEnum.GW_ROUTER
                                            builder.listener.onActiveLimited(limit)
                                        }
                                    }
                                }
                            }

                            else -> {
                                // Any other code, null included, is reported as an activation
                                // error in GW_ROUTER mode.
                                builder.listener.onActiveError(
                                    buildErrorBean(errorCode, errorMsg, ThingDeviceActiveModeEnum.GW_ROUTER)
                                )
                            }
                        }
                    }
                })
        )
        activator.start()
        // The reference is stored only after start returns, so stop uses the activator that is
        // already running.
        gatewayActivator = activator
    }


    /**
     * Stop and clear top-level resources before finishing.
     */
    override fun stop() {
        logActiveStep("stop")

        // The null-aware call does nothing if start returned early or never got this far.
        gatewayActivator?.stop()

        clearCaches()

        // This runs last, after the activator is stopped and caches are cleared.
        finishRequest()
    }
}
