/*
 * Runs multi-mode BLE activation of a scanned device. start validates the builder, looks up the
 * discovery data cached for the scanned bean and copies its scanDeviceBean into the builder. It
 * then obtains a token through getOrCreateToken before doBleActivation starts the core kit's
 * multi-mode activator. That activator's callbacks are turned into listener success, limit or
 * error calls. uniqueId is stored in start and reused both when failures are reported and when
 * stop asks the activator to halt.
 */
package unnamed

import android.text.TextUtils
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.android.ble.api.ConfigErrorBean
import com.calverex.smart.sdk.api.IMultiModeActivatorListener
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.MultiModeActivatorBean

internal class MultiModeBleActivator : BaseActiveUseCase() {
    private var uniqueId: String? = null

    override fun start(builder: ThingDeviceActiveBuilder) {
        // A missing scan bean is reported as INVALID_PARAMETER with an empty message, and start
        // returns before any state is set.
        if (builder.thingActivatorScanDeviceBean == null) {
            builder.listener.let {
                val activeError = buildErrorBean(
                    errorCode = ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    errorMsg = "",
                    modeEnum = ThingDeviceActiveModeEnum.MULT_BLE,
                )

                it.onActiveError(activeError)
            }
            return
        }

        val dActiveData = ScanDeviceCache.getDiscoverData(builder.thingActivatorScanDeviceBean)
        // Discovery data must be cached for this bean and relationId must be positive; a
        // relationId of 0 is rejected even when the cache hit.
        if (dActiveData == null || builder.relationId <= 0) {
            builder.listener.let {
                val activeError = buildErrorBean(
                    errorCode = ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    errorMsg = "",
                    modeEnum = ThingDeviceActiveModeEnum.MULT_BLE,
                )

                it.onActiveError(activeError)
            }
            return
        }

        // Kept so onFailure and stop can name the device being activated.
        uniqueId = builder.thingActivatorScanDeviceBean.uniqueId
        // doBleActivation reads every device field from builder.scanDeviceBean, so this assignment
        // must happen before it runs.
        builder.scanDeviceBean = dActiveData.scanDeviceBean

        // doBleActivation reads builder.token, so it runs only from the token callback, never
        // directly.
        getOrCreateToken(builder, ThingDeviceActiveModeEnum.MULT_BLE) {
            doBleActivation(builder)
        }
    }

    private fun doBleActivation(builder: ThingDeviceActiveBuilder) {
        val activeBean = MultiModeActivatorBean().apply {
            deviceType = builder.scanDeviceBean.deviceType
            uuid = builder.scanDeviceBean.uuid
            address = builder.scanDeviceBean.address
            token = builder.token
            productId = builder.scanDeviceBean.productId
            this.flag = builder.scanDeviceBean.flag
            homeId = builder.relationId.toLong()
            // The multiplication uses Long arithmetic, so a timeOut of 120 gives 120000 without
            // Int overflow.
            timeout = builder.timeOut * 1000L
        }

        val mInstance = ThingActivatorDeviceCoreKit.activator.newMultiModeActivator()

        mInstance.startBleActivator(activeBean, object : IMultiModeActivatorListener {
            override fun onSuccess(bean: DeviceBean?) {
                logActiveStep("onSuccess: deviceBean = ${bean?.name}")

                builder.listener.onActiveSuccess(bean!!)
            }

            override fun onFailure(code: Int, msg: String?, handle: Any?) {
                logStep("onFailure:uuid=$uniqueId code = $code  msg = $msg")

                // A ConfigErrorBean that buildLimitBean turns into a non-null bean is reported
                // only through onActiveLimited; the return skips the generic error below.
                if (handle is ConfigErrorBean) {
                    val limitBean = buildLimitBean(handle, uniqueId, ThingDeviceActiveModeEnum.MULT_BLE)
                    if (limitBean != null) {
                        builder.listener.let {
                            it.onActiveLimited(limitBean)
                            return
                        }
                    }
                }

                // Marks a password error when the numeric code, as text, equals
                // WIFI_PASSWORD_ERROR's code.
                val isPwdError = TextUtils.equals(code.toString(), ThingDeviceActiveErrorCode.WIFI_PASSWORD_ERROR.errorCode)
                builder.listener.let {
                    it.onActiveError(
                        buildErrorBean(
                            errorCode = code.toString(),
                            errorMsg = msg,
                            modeEnum = ThingDeviceActiveModeEnum.MULT_BLE,
                            uniqueId = uniqueId,
                            isPwdError = isPwdError,
                        ),
                    )
                }
            }
        })
    }

    override fun stop() {
        logActiveStep("stop")
        // stop requests an activator from newMultiModeActivator again rather than keeping the one
        // from doBleActivation, and identifies the activation only by uniqueId.
        val mInstance = ThingActivatorDeviceCoreKit.activator.newMultiModeActivator()
        mInstance.stopActivator(uniqueId)

        // Called after the activator is told to stop.
        finishRequest()
    }

    companion object
}
