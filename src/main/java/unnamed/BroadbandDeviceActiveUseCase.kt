/*
 * Activates a router broadband device by copying token, hgwBean, timeout and context from a
 * ThingDeviceActiveBuilder into a ThingBroadbandActivatorBuilder, then starting the SDK's
 * broadband activator. The activator's error and success callbacks are forwarded to the caller's
 * listener, tagged with ROUTER_BROADBAND mode. The activator itself is created lazily from the
 * broadband plugin on the first start or stop.
 */
package unnamed

import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.builder.ThingBroadbandActivatorBuilder
import com.calverex.smart.sdk.api.IThingSmartActivatorListener
import com.calverex.smart.sdk.bean.DeviceBean

internal class BroadbandDeviceActiveUseCase : BaseActiveUseCase() {
    /**
     * Built on first access; the !! throws if getBroadbandActivatorPlugin returns null.
     */
    private val activatorLazy = lazy { ThingHomeSdk.getBroadbandActivatorPlugin()!!.newBroadbandActivator() }
    private val broadbandActivator get() = activatorLazy.value
    override fun start(builder: ThingDeviceActiveBuilder) {
        // A null or empty token or a null hgwBean reports INVALID_PARAMETER with an empty message,
        // and no activator is started.
        if (builder.token.isNullOrEmpty() || builder.hgwBean == null) {
            builder.listener.onActiveError(
                buildErrorBean(
                    ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    "", ThingDeviceActiveModeEnum.ROUTER_BROADBAND
                )
            )
            return
        }
        val activatorBuilder = ThingBroadbandActivatorBuilder()
        activatorBuilder.token = builder.token
        activatorBuilder.hgwBean = builder.hgwBean
        activatorBuilder.timeOut = builder.timeOut.toLong()
        activatorBuilder.context = builder.context
        activatorBuilder.listener = object : IThingSmartActivatorListener {
            override fun onError(errorCode: String?, errorMsg: String?) {
                logStep("onError --- errorcode = $errorCode ,errorMsg = $errorMsg")
                builder.listener.onActiveError(
                    buildErrorBean(
                        errorCode,
                        errorMsg, ThingDeviceActiveModeEnum.ROUTER_BROADBAND
                    )
                )
            }

            override fun onActiveSuccess(devResp: DeviceBean?) {
                logActiveStep("onSuccess: deviceBean = ${devResp?.name}")
                // Success reaches the caller only when the device is non-null and addDeviceBean
                // returns true; otherwise it is only logged.
                if (devResp != null && addDeviceBean(devResp)) {
                    builder.listener.onActiveSuccess(devResp)
                }
            }

            override fun onStep(step: String?, data: Any?) {

            }
        }
        broadbandActivator.startActivator(activatorBuilder)
    }

    override fun stop() {
        logActiveStep("stop")
        // Calling stop before start still creates the activator through the lazy getter and then
        // stops it.
        broadbandActivator.stopActivator()
    }
}
