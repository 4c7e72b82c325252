/*
 * Activates sub-devices for SUB mode. start first reports devices already held in ScanDeviceCache.
 * If some are still missing and a gateway id is given, it builds a gateway sub-device activator
 * and translates that activator's callbacks into the builder's listener. Successes, limits and
 * errors all reach builder.listener. The started activator is kept in a field so that stop can
 * halt it and then clear the base-class caches and finish the request.
 */
package unnamed

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.home.sdk.builder.ThingGwSubDevActivatorBuilder
import com.calverex.smart.sdk.api.IThingActivator
import com.calverex.smart.sdk.api.IThingSmartActivatorListener
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.SubDevInstallBean

/**
 * 子设备激活，当前由网关完成
 */
internal class SubDeviceActive : BaseActiveUseCase() {

    /**
     * Set only when start reaches the gateway path; it stays null after an early return, and stop
     * then skips it.
     */
    private var activator: IThingActivator? = null

    override fun start(builder: ThingDeviceActiveBuilder) {

        // 先检查缓存内是否存在需要返回的数据
        if (!builder.subSearchBeans.isNullOrEmpty()) {
            // mapNotNull keeps only the beans for which ScanDeviceCache.takeDevice returns a
            // device. For example, with three requested beans and two found, two successes are
            // reported and activation still continues below.
            val foundDevices = builder.subSearchBeans
                .mapNotNull { subSearch ->
                    ScanDeviceCache.takeDevice(subSearch)
                }.toList()
            if (foundDevices.isNotEmpty()) {
                foundDevices.forEach { device ->
                    device?.let {
                        logi("getDataFromCache,deviceName = ${it.name} , deviceId = ${it.devId}")
                        builder.listener.onActiveSuccess(it)
                    }
                }
            }
            // 如果缓存数量和需要激活的设备相等，认为所有的设备都已经获取完毕
            if (foundDevices.size == builder.subSearchBeans?.size && builder.subSearchBeans.isNotEmpty()) {
                return
            }
        }

        // No activator can be built without a gateway id, so the error carries INVALID_PARAMETER,
        // an empty message and SUB mode.
        if (TextUtils.isEmpty(builder.gwId)) {
            builder.listener.onActiveError(
                buildErrorBeanWithDefaults(
                    ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    "",
                    ThingDeviceActiveModeEnum.SUB
                )
            )
            return
        }
        val gwSubBuilder = ThingGwSubDevActivatorBuilder()
            .setDevId(builder.gwId)
            .setTimeOut(builder.timeOut)
            .setExtensions(builder.extensions)
            .setListener(object : IThingSmartActivatorListener {
                override fun onActiveSuccess(deviceBean: DeviceBean) {
                    logActiveStep("onSuccess: deviceBean = ${deviceBean.name}")
                    // The device is forwarded only when addDeviceBean returns true; a bean it
                    // rejects produces no callback.
                    if (addDeviceBean(deviceBean)) {
                        builder.listener.onActiveSuccess(deviceBean)
                    }
                }

                override fun onError(errorCode: String?, errorMsg: String?) {
                    logStep("onError: code = $errorCode  msg = $errorMsg ")
                    // For code "1007" the message is parsed as a JSON array of limit beans. Each
                    // bean that addLimitBean accepts is given SUB mode and sent to
                    // onActiveLimited. The method then returns without calling onActiveError, even
                    // when the array is null or empty.
                    if ("1007" == errorCode) {
                        val result = JSON.parseArray(
                            errorMsg,
                            ThingDeviceActiveLimitBean::class.java
                        )
                        if (!result.isNullOrEmpty()) {
                            result.forEach { limitBean ->
                                if (addLimitBean(limitBean)) {
                                    limitBean.mode = ThingDeviceActiveModeEnum.SUB
                                    builder.listener.onActiveLimited(limitBean)
                                }
                            }
                        }
                        return
                    }
                    // Any other code, including null, is reported as an error with the raw code
                    // and message in SUB mode.
                    builder.listener.onActiveError(
                        buildErrorBeanWithDefaults(
                            errorCode,
                            errorMsg,
                            ThingDeviceActiveModeEnum.SUB
                        )
                    )
                }

                override fun onStep(step: String, data: Any) {
                    // data must be a DeviceBean for "device_bind_success" and a String for
                    // "device_find", or the cast throws; any other step name is ignored.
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

        // An install code is attached only when both installCode and subDevMac are non-empty. In
        // that case one install bean is sent, with pid as the manufacturer info or "none" when pid
        // is empty, and the request is set to "scan_code" with type 1.
        if (!TextUtils.isEmpty(builder.installCode) && !TextUtils.isEmpty(builder.subDevMac)) {
            val devInstallCodeList = arrayListOf(
                SubDevInstallBean().apply {
                    this.installcode = builder.installCode
                    this.mac = builder.subDevMac
                    this.manufaturer_info =
                        if (TextUtils.isEmpty(builder.pid)) "none" else builder.pid
                },
            )
            gwSubBuilder.reqType = "scan_code"
            gwSubBuilder.setType(1).subInstallCodes = devInstallCodeList
        }
        // The activator is created from the core kit's gateway activator and kept so that stop can
        // reach it.
        activator =
            ThingActivatorDeviceCoreKit.activatorInstance.newThingGwActivator()
                .newSubDevActivator(gwSubBuilder)
        activator?.start()
    }

    /**
     * Halts the gateway activator if start created one, then clears the base-class caches and
     * finishes the request, in that order.
     */
    override fun stop() {
        logActiveStep("stop")
        activator?.stop()
        clearCaches()
        finishRequest()
    }
}
