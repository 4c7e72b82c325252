/*
 * Activates devices found by a lightning search. start resolves the builder's search beans against
 * ScanDeviceCache and reports INVALID_PARAMETER if none resolve; otherwise it obtains a token and
 * then starts the activator. The activator's callbacks relay successes, limit results and errors
 * to the builder's listener. They use the base class's maps so that each device or limit is
 * reported only once. stop halts the activator, clears those maps and forwards the stored request.
 */
package unnamed

import com.alibaba.fastjson.JSON
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.home.sdk.api.IThingLightningActivator
import com.calverex.smart.home.sdk.bean.LightningSearchBean
import com.calverex.smart.home.sdk.builder.ThingLightningDevActivatorBuilder
import com.calverex.smart.sdk.api.IThingDevActivatorListener
import com.calverex.smart.sdk.bean.DeviceBean

/**
 * @description 雷电设备激活  UseCase
 */
class LightningDeviceActiveUsecase : BaseActiveUseCase() {
    private var lightningActivator: IThingLightningActivator? = null
    /**
     * Resolved search beans, filled by start and handed to the activator.
     */
    private val searchBeans: MutableList<LightningSearchBean> = ArrayList()

    override fun start(thingDeviceActiveBuilder: ThingDeviceActiveBuilder) {
        val lightningSearchBeans = thingDeviceActiveBuilder.lightningSearchBeans
        // With no search beans on the builder, the method returns without calling the listener.
        if (lightningSearchBeans.isNullOrEmpty()) {
            loge("thingActivatorScanDeviceBean != null ,lightningSearchBeans is null")
            return
        }
        for (scanBean in lightningSearchBeans) {
            // Beans with no cached search info are skipped instead of failing the whole request.
            val searchInfo = ScanDeviceCache.getSearchInfo(scanBean)
                ?: //未找到设备缓存
                continue
            val lightningSearchBean = searchInfo.lightningSearchBean
            searchBeans.add(lightningSearchBean)
        }

        if (searchBeans.isEmpty()) {
            //device cache not found
            logi("lightningSearchBeans is null", "LightningDeviceActiveUsecase")
            thingDeviceActiveBuilder.listener.onActiveError(checkErrorBean(
                ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                "",
                ThingDeviceActiveModeEnum.LIGHTNING
            ))
            return
        }
        // Activation starts only after the builder has a token; token failures are reported by
        // getOrCreateToken.
        getOrCreateToken(thingDeviceActiveBuilder,ThingDeviceActiveModeEnum.LIGHTNING) {
            startLightningActive(thingDeviceActiveBuilder)
        }
    }

    private fun startLightningActive(thingDeviceActiveBuilder: ThingDeviceActiveBuilder) {
        val builder = ThingLightningDevActivatorBuilder()
            .setLightningSearchBeanList(searchBeans)
            .setTimeOut(thingDeviceActiveBuilder.timeOut)
            .setToken(thingDeviceActiveBuilder.token)
            .setListener(object : IThingDevActivatorListener {
                override fun onActiveSuccess(dev: DeviceBean) {
                    logActiveStep("onActiveSuccess : " + dev.name)
                    //分发设备激活成功消息
                    if (addDeviceBean(dev)) {
                        thingDeviceActiveBuilder.listener.onActiveSuccess(dev)
                    }
                }

                override fun onError(errorCode: String?, errorMsg: String?) {
                    logStep("onError : errorcode: $errorCode  ----- errorMsg: $errorMsg")
                    // For code "1007", the error message carries a JSON array of limit beans
                    // rather than text. Each new bean is tagged with the LIGHTNING mode and
                    // reported as limited instead of as an error.
                    if ("1007" == errorCode) {
                        val lightningDeviceLimitBeans =
                            JSON.parseArray(errorMsg, ThingDeviceActiveLimitBean::class.java)
                        // A null or empty parsed list reports nothing.
                        if (lightningDeviceLimitBeans.isNullOrEmpty()) {
                            return
                        }
                        for (deviceLimitBean in lightningDeviceLimitBeans) {
                            if (addLimitBean(deviceLimitBean)) {
                                deviceLimitBean.mode = ThingDeviceActiveModeEnum.LIGHTNING
                                thingDeviceActiveBuilder.listener.onActiveLimited(deviceLimitBean)
                            }
                        }
                    } else {
                        // 激活失败
                        thingDeviceActiveBuilder.listener.onActiveError(
                            checkErrorBean(
                                errorCode,
                                errorMsg,
                                ThingDeviceActiveModeEnum.LIGHTNING)
                        )
                    }
                }
            })
        val activator = ThingActivatorDeviceCoreKit.getActivatorInstance().newLightningActivator()
        activator.startActive(builder)
        // Kept so that stop can halt this activation; it stays null if stop runs before a token
        // arrives.
        lightningActivator = activator
    }

    override fun stop() {
        //设备停止激活
        logActiveStep("stop")
        lightningActivator?.stopActive()
        // Clearing the maps before finishRequest lets a later run report the same devices again.
        clearCaches()
        finishRequest()
    }
}
