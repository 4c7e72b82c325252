/*
 * Activates a single BLE device. start checks its input, swaps in the cached discovery record for
 * the scanned device, fills a BleActivatorBean from it and launches the BLE activator. That
 * activator's callback reports a limit, an error or a success to the builder's listener, and every
 * failed check is reported there too, with SINGLE_BLE as the mode. The uuid field links start to
 * stop, which cancels activation by that uuid and then calls finishRequest.
 */
package unnamed

import android.text.TextUtils
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.android.ble.api.ConfigErrorBean
import com.calverex.smart.sdk.api.IBleActivatorListener
import com.calverex.smart.sdk.bean.BleActivatorBean
import com.calverex.smart.sdk.bean.DeviceBean

class BleActiveTask : BaseActiveUseCase() {

    /**
     * This is first set from the builder, then replaced by the cached scan device's uuid. Error
     * beans and stop read it at the time they run, not at the time start ran.
     */
    private var uuid: String? = null

    override fun start(builder: ThingDeviceActiveBuilder) {
        this.uuid = builder.uuid
        // The check fails only when both the uuid is empty and no scan device bean is given. A
        // uuid alone lets start go on to the cache lookup.
        if (TextUtils.isEmpty(uuid) && builder.thingActivatorScanDeviceBean == null) {
            builder.listener.onActiveError(
                buildErrorBeanWithDefaults(
                    errorCode = ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    errorMsg = "",
                    activeMode = ThingDeviceActiveModeEnum.SINGLE_BLE,
                )
            )
            return
        }

        val scanDeviceBean = builder.thingActivatorScanDeviceBean
        // Without cached discovery data or its scan device, start reports INVALID_PARAMETER.
        val data = ScanDeviceCache.getDiscoverData(scanDeviceBean)
        if (data?.scanDeviceBean == null) {
            builder.listener.onActiveError(
                buildErrorBeanWithDefaults(
                    errorCode = ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    errorMsg = "",
                    activeMode = ThingDeviceActiveModeEnum.SINGLE_BLE,
                    deviceUUID = uuid,
                )
            )
            return
        }
        // The builder's scanDeviceBean is overwritten with the cached one, so every field copied
        // below comes from the cached discovery data, not from what the caller passed in.
        builder.scanDeviceBean = data.scanDeviceBean
        this.uuid = data.scanDeviceBean?.uuid
        val mBleDevice = builder.scanDeviceBean

        BleActivatorBean(mBleDevice).also {
            it.homeId = builder.relationId
            it.address = mBleDevice.address
            it.deviceType = mBleDevice.deviceType
            it.productId = mBleDevice.productId
            it.uuid = mBleDevice.uuid
            // bit 2 of the flag marks a shared device
            it.isShare = (mBleDevice.flag shr 2 and 1) == 1
            // The builder's timeOut is scaled by 1000 into a Long, e.g. 120 becomes 120000L.
            it.timeout = builder.timeOut * 1000L
        }.let { config ->
            ThingActivatorDeviceCoreKit.activator.newBleActivator()
                .startActivator(config, object : IBleActivatorListener {
                    override fun onFailure(code: Int, msg: String?, handle: Any?) {
                        logStep("onActiveError: code = $code  msg = $msg ")
                        // Only a ConfigErrorBean handle can turn a failure into a limit report. If
                        // buildLimitBean returns null, the failure falls through to a plain error.
                        if (handle is ConfigErrorBean) {
                            val bean =
                                buildLimitBean(
                                    handle,
                                    uuid,
                                    ThingDeviceActiveModeEnum.SINGLE_BLE
                                )
                            if (bean != null) {
                                builder.listener.onActiveLimited(bean)
                                // This return keeps a limited failure from also being reported
                                // through onActiveError.
                                return
                            }
                        }

                        // The numeric code is passed on as its decimal string, e.g. 5 becomes "5".
                        val bean = buildErrorBeanWithDefaults(
                            errorCode = "$code",
                            errorMsg = msg,
                            activeMode = ThingDeviceActiveModeEnum.SINGLE_BLE,
                            deviceUUID = uuid,
                        )
                        builder.listener.onActiveError(bean)
                    }

                    override fun onSuccess(deviceBean: DeviceBean?) {
                        // A null device bean ends the callback silently, so the listener hears
                        // neither success nor error.
                        if (deviceBean == null) {
                            return
                        }
                        logActiveStep("onSuccess: devciceBean = ${deviceBean.name}")
                        builder.listener.onActiveSuccess(
                            transformDeviceBean(
                                deviceBean,
                                uuid
                            )
                        )
                    }
                })
        }

    }

    override fun stop() {
        logActiveStep("stop")
        // With an empty uuid, no activator is told to stop, but finishRequest still runs.
        if (!TextUtils.isEmpty(uuid)) {
            ThingActivatorDeviceCoreKit.activator.newBleActivator().stopActivator(uuid)
        }
        finishRequest()
    }

}
