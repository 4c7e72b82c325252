package unnamed

import android.text.TextUtils
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.android.ble.api.ConfigErrorBean
import com.calverex.smart.sdk.api.IMultiModeActivatorListener
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.MultiModeActivatorBean

class MultiModeActivateUseCase : BaseDeviceActiveUseCase() {

    /**
     * Set in start and used by stop to stop the same activator, and attached to error beans; it
     * stays null if start rejected its parameters.
     */
    private var uniqueId: String? = null

    private fun startActivator2(builder: ThingDeviceActiveBuilder) {


        // Cached discovery data, when present, replaces the builder's scanDeviceBean, so the
        // fields copied below come from it.
        val discoverData = ScanDeviceCache.getDiscoverData(builder.thingActivatorScanDeviceBean)
        if (discoverData != null) {
            builder.scanDeviceBean = discoverData.scanDeviceBean
        }

        val beaconBean = MultiModeActivatorBean()
        beaconBean.deviceType = builder.scanDeviceBean.deviceType
        beaconBean.uuid = builder.scanDeviceBean.uuid
        beaconBean.address = builder.scanDeviceBean.address
        beaconBean.mac = builder.scanDeviceBean.mac
        beaconBean.homeId = builder.relationId
        beaconBean.devId = builder.gwId

        //发现通道的设备添加等待时间
        beaconBean.phase1Timeout = (1000 * 60).toLong()

        //整个设备添加流程等待时间
        beaconBean.timeout = builder.timeOut * 1000L

        // The discovery phase is fixed at 60 000 ms, while the whole flow takes builder.timeOut in
        // seconds, so a timeOut of 120 gives 120 000 ms.
        ThingActivatorDeviceCoreKit.getActivator().newMultiModeActivator()
            .startActivator(beaconBean, object : IMultiModeActivatorListener {

                override fun onFailure(errorCode: Int, errorMsg: String?, activatorHandle: Any?) {
                    logStep("onError: errorCode = $errorCode  errorMsg = $errorMsg ")

                    // DEVICE_ALREADY_BIND and GUEST_NOT_SUPPORT_STRONG_BIND go to onActiveLimited
                    // with the bound device's id, name and icon instead of onActiveError, but only
                    // when the handle is a ConfigErrorBean.
                    if (activatorHandle is ConfigErrorBean &&
                        (TextUtils.equals(activatorHandle.errorCode, "DEVICE_ALREADY_BIND") ||
                                TextUtils.equals(
                                    activatorHandle.errorCode,
                                    "GUEST_NOT_SUPPORT_STRONG_BIND"
                                ))
                    ) {
                        val deviceActiveBean = ThingDeviceActiveLimitBean()
                        deviceActiveBean.errorCode = activatorHandle.errorCode
                        deviceActiveBean.errorMsg = activatorHandle.errorMsg
                        deviceActiveBean.iconUrl = activatorHandle.iconUrl
                        deviceActiveBean.id = activatorHandle.devId
                        deviceActiveBean.name = activatorHandle.name
                        deviceActiveBean.uuid = builder.uuid
                        deviceActiveBean.mode = ThingDeviceActiveModeEnum.ZIGBEE_SUB
                        builder.listener.onActiveLimited(deviceActiveBean)
                    } else {
                        // repeatedActiveError is set only when the numeric errorCode, as a string,
                        // equals the code of WIFI_PASSWORD_ERROR.
                        val isRepeatedActive = TextUtils.equals(
                            errorCode.toString(),
                            ThingDeviceActiveErrorCode.WIFI_PASSWORD_ERROR.errorCode
                        )
                        // 激活失败
                        builder.listener.onActiveError(
                                buildErrorBean(
                                    errorCode.toString(),
                                    errorMsg,
                                    ThingDeviceActiveModeEnum.ZIGBEE_SUB,
                                    uniqueId = uniqueId,
                                    repeatedActiveError = isRepeatedActive
                                )
                        )
                    }
                }

                override fun onSuccess(deviceBean: DeviceBean?) {
                    logActiveStep("onSuccess: deviceBean : ${deviceBean?.name}")
                    builder.listener.onActiveSuccess(deviceBean!!)
                }

            })
    }

    override fun start(builder: ThingDeviceActiveBuilder) {
        logi("start: $builder", "MultModeActivateUseCase")

        // A scan device bean and a positive relationId are both required; otherwise
        // INVALID_PARAMETER is reported and nothing starts.
        if (builder.thingActivatorScanDeviceBean == null || builder.relationId <= 0) {
            builder.listener.onActiveError(
                    buildErrorBean(
                            ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                            "",
                            ThingDeviceActiveModeEnum.ZIGBEE_SUB
                    )
            )
            return
        }

        // uniqueId is saved before starting so that stop() and error reports refer to this
        // activation.
        this.uniqueId = builder.thingActivatorScanDeviceBean.uniqueId
        startActivator2(builder)

    }

    /**
     * 停止激活
     */
    override fun stop() {
        logActiveStep("stop")
        ThingActivatorDeviceCoreKit.getActivator().newMultiModeActivator()
            .stopActivator(uniqueId)
        finishRequest()
    }

}
