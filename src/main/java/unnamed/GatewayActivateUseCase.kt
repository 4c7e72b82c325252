/*
 * Activates a gateway in WN mode from a scanned device whose search info is cached. start checks
 * the scan bean, looks up its search info in ScanDeviceCache and puts that info's hgw bean on the
 * builder. Once getOrCreateToken supplies a token, it starts a gateway activator whose listener
 * passes success, limits, errors and steps to the builder's listener. The started activator is
 * kept so stop can halt it before clearing caches and finishing the request.
 */
package unnamed

import com.alibaba.fastjson.JSON
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.bean.SearchDeviceInfoBean
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.home.sdk.builder.ThingGwActivatorBuilder
import com.calverex.smart.sdk.api.IThingActivator
import com.calverex.smart.sdk.api.IThingSmartActivatorListener
import com.calverex.smart.sdk.bean.DeviceBean

class GatewayActivateUseCase : BaseActiveUseCase() {

    /**
     * Null until startGwActivator runs, so stop only halts an activator that was actually created.
     */
    private var activator: IThingActivator? = null

    /**
     * Builder values are copied once into the gateway builder, so the hgw bean set by start and
     * the token from getOrCreateToken must already be on the builder.
     */
    private fun startGwActivator(builder: ThingDeviceActiveBuilder) {
        val gwActivatorBuilder: ThingGwActivatorBuilder = ThingGwActivatorBuilder()
            .setContext(builder.getContext())
            .setToken(builder.getToken())
            .setHgwBean(builder.getHgwBean())
            .setTimeOut(builder.getTimeOut())
            .setListener(object : IThingSmartActivatorListener {
                override fun onActiveSuccess(deviceBean: DeviceBean) {
                    logActiveStep("onSuccess: deviceBean = " + deviceBean.getName())
                    // Success is forwarded only when addDeviceBean accepts the bean, and the bean
                    // is transformed with the hgw bean's gwId first.
                    if (addDeviceBean(deviceBean)) {
                        builder.getListener().onActiveSuccess(transformDeviceBean(deviceBean, builder.getHgwBean().gwId))
                    }
                }

                override fun onError(errorCode: String?, errorMsg: String?) {
                    logStep("onError: code = $errorCode  msg = $errorMsg ")
                    // For the code "1007", errorMsg holds a JSON array of limit beans rather than
                    // text. Each bean that addLimitBean accepts is tagged WN and reported as
                    // limited. A null or empty array reports nothing.
                    if ("1007" == errorCode) {
                        val list: MutableList<ThingDeviceActiveLimitBean>? = JSON.parseArray(errorMsg, ThingDeviceActiveLimitBean::class.java)
                        if (list != null && !list.isEmpty()) {
                            for (bean in list) {
                                if (addLimitBean(bean)) {
                                    bean.setMode(ThingDeviceActiveModeEnum.WN)
                                    builder.getListener().onActiveLimited(bean)
                                }
                            }
                        }
                    } else {
                        builder.getListener().onActiveError(buildErrorBean(errorCode, errorMsg, ThingDeviceActiveModeEnum.WN))
                    }
                }

                // Only these two step names are passed on, each with the devId of the DeviceBean
                // given as data; other steps are dropped.
                override fun onStep(step: String, data: Any) {
                    if ("device_bind_success" == step) {
                        builder.getListener().onBind((data as DeviceBean).getDevId())
                    } else if ("device_find" == step) {
                        builder.getListener().onFind((data as DeviceBean).getDevId())
                    }
                }
            })
        activator = ThingActivatorDeviceCoreKit.getActivatorInstance().newGwActivator(gwActivatorBuilder)
        activator?.start()
    }

    override fun start(builder: ThingDeviceActiveBuilder) {
        // A missing scan bean and a scan bean with no cached search info both fail with
        // INVALID_PARAMETER and an empty message.
        if (builder.getThingActivatorScanDeviceBean() == null) {
            builder.getListener()
                .onActiveError(buildErrorBean(ThingDeviceActiveErrorCode.INVALID_PARAMETER.getErrorCode(), "", ThingDeviceActiveModeEnum.WN))
            return
        }
        val searchInfo: SearchDeviceInfoBean? = ScanDeviceCache.getSearchInfo(builder.getThingActivatorScanDeviceBean())
        if (searchInfo == null) {
            builder.getListener()
                .onActiveError(buildErrorBean(ThingDeviceActiveErrorCode.INVALID_PARAMETER.getErrorCode(), "", ThingDeviceActiveModeEnum.WN))
            return
        }
        // Must come before getOrCreateToken, since startGwActivator copies the hgw bean from the
        // builder.
        builder.setHgwBean(searchInfo.getHgwBean())
        getOrCreateToken(builder, ThingDeviceActiveModeEnum.WN) {
            startGwActivator(builder)
        }
    }

    override fun stop() {
        logActiveStep("stop")
        if (activator != null) activator!!.stop()
        clearCaches()
        finishRequest()
    }
}
