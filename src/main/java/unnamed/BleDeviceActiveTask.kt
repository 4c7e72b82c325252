/*
 * Activates a BLE_CAT1 device. start checks the builder's input, takes the scan data from
 * ScanDeviceCache, gets a token, and only then starts a multi-mode activator whose callbacks
 * become listener events. The uuid field is shared state: start sets it, replaces it from the
 * cache, and the activator bean, the error beans and stop all read it. stop only stops BLE
 * configuration when start has left a non-empty uuid.
 */
package unnamed

import android.text.TextUtils
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.android.ble.api.ConfigErrorBean
import com.calverex.smart.sdk.api.IMultiModeActivatorListener
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.MultiModeActivatorBean

class BleDeviceActiveTask : BaseActiveUseCase() {

    /**
     * The single timeout fills both phase1Timeout and timeout, so the first phase and the whole
     * activation each get 120 * 1000 = 120000 ms.
     */
    companion object {
        /**
         * 配网超时时间，单位ms
         */
        private const val MULTI_MODE_ACTIVATOR_TIME_OUT = 120 * 1000L
    }

    /**
     * Null until start runs, so calling stop first skips stopBleConfig and only calls
     * finishRequest.
     */
    private var uuid: String? = null

    private fun startBleActivator(builder: ThingDeviceActiveBuilder) {
        val activatorBean = MultiModeActivatorBean()
        // The scan bean comes from the cached discovery data in start but may still be null, and
        // then the listener gets INVALID_PARAMETER with an empty message and no activator starts.
        builder.scanDeviceBean?.let { scanDevice ->
            activatorBean.deviceType = scanDevice.deviceType
            activatorBean.uuid = uuid
            activatorBean.address = scanDevice.address
            activatorBean.mac = scanDevice.mac
            activatorBean.token = builder.token
            activatorBean.productId = scanDevice.productId
            activatorBean.flag = scanDevice.flag
            // relationId is already known to be above zero here, because start rejects zero or
            // negative values.
            activatorBean.homeId = builder.relationId
            activatorBean.phase1Timeout = MULTI_MODE_ACTIVATOR_TIME_OUT
            activatorBean.timeout = MULTI_MODE_ACTIVATOR_TIME_OUT
        } ?: run {
            builder.listener.onActiveError(
                buildErrorBean(
                    ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode, "",
                    ThingDeviceActiveModeEnum.BLE_CAT1
                )
            )
            return
        }

        ThingActivatorDeviceCoreKit.activator.newMultiModeActivator()
            .startActivator(activatorBean, object : IMultiModeActivatorListener {
                override fun onFailure(errorCode: Int, errorMsg: String?, handle: Any?) {
                    logStep("onActiveError:code = $errorCode  msg = $errorMsg ")
                    // A ConfigErrorBean handle is reported as a limit only when buildLimitBean
                    // returns a bean, and otherwise the failure falls through to the normal error
                    // path.
                    if (handle is ConfigErrorBean) {
                        val bean = buildLimitBean(
                            handle,
                            uuid,
                            ThingDeviceActiveModeEnum.BLE_CAT1
                        )
                        if (bean != null) {
                            builder.listener.onActiveLimited(bean)
                            return
                        }
                    }
                    // errorCode is an Int, so it is turned into a string before comparing it with
                    // the WIFI_PASSWORD_ERROR code.
                    val isPwdError = TextUtils.equals(
                        errorCode.toString(),
                        ThingDeviceActiveErrorCode.WIFI_PASSWORD_ERROR.errorCode
                    )
                    val bean = buildErrorBean(
                        errorCode.toString(),
                        errorMsg,
                        ThingDeviceActiveModeEnum.BLE_CAT1,
                        uuid,
                        isPwdError
                    )
                    builder.listener.onActiveError(bean)
                }

                override fun onSuccess(deviceBean: DeviceBean?) {
                    // A null device is only logged, so the listener gets neither success nor error
                    // for that callback.
                    if (deviceBean == null) {
                        loge("deviceBean is null !!!")
                        return
                    }
                    logActiveStep("onSuccess: deviceBean = ${deviceBean.name}")
                    builder.listener.onActiveSuccess(deviceBean)
                }
            })
    }

    override fun start(builder: ThingDeviceActiveBuilder) {
        uuid = builder.uuid
        // Rejects input when there is neither a uuid nor a scan bean, or when relationId is zero
        // or negative, for example relationId = 0 with a valid uuid.
        if ((TextUtils.isEmpty(uuid) && builder.thingActivatorScanDeviceBean == null)
            || builder.relationId <= 0
        ) {
            builder.listener.onActiveError(
                buildErrorBean(
                    ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode, "",
                    ThingDeviceActiveModeEnum.BLE_CAT1
                )
            )
            return
        }
        // The uuid is replaced by the one from the cached discovery data. If no discovery data is
        // cached, the task reports INVALID_PARAMETER and returns here.
        ScanDeviceCache.getDiscoverData(builder.thingActivatorScanDeviceBean)?.let {
            builder.scanDeviceBean = it.scanDeviceBean
            uuid = it.scanDeviceBean?.uuid
        } ?: run {
            builder.listener.onActiveError(
                buildErrorBean(
                    ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode, "",
                    ThingDeviceActiveModeEnum.BLE_CAT1
                )
            )
            return
        }
        // The activator starts only from inside the token callback, so the bean always carries the
        // token obtained here.
        getOrCreateToken(builder, ThingDeviceActiveModeEnum.BLE_CAT1) {
            startBleActivator(builder)
        }
    }

    override fun stop() {
        logActiveStep("stop")
        if (!TextUtils.isEmpty(uuid)) {
            ThingActivatorDeviceCoreKit.bleManager.stopBleConfig(uuid)
        }
        // Runs whether or not a BLE configuration was stopped.
        finishRequest()
    }
}
