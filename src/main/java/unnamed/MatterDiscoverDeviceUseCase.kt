/*
 * Activates a Matter device that was found by a scan, in two timed phases: first a connect, then
 * commissioning. start checks the Android version and its inputs, copies the cached setup payload
 * onto the builder and waits for a token. Only after the token arrives does it store the builder
 * and call connect. A usable connect result leads to startActive, which asks the Matter activator
 * to commission the device with this object as the callback. Success, errors and attestation
 * failures from both phases end at the builder's listener, tagged with the scanned device's
 * uniqueId.
 */
package unnamed

import android.os.Build
import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.activator.core.kit.utils.logw
import com.calverex.smart.sdk.api.IThingConnectDeviceCallback
import com.calverex.smart.sdk.api.MatterActivatorCallback
import com.calverex.smart.sdk.bean.CommissioningParameters
import com.calverex.smart.sdk.bean.ConnectDeviceBuilder
import com.calverex.smart.sdk.bean.ConnectResult
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.enums.MatterDeviceTypeEnum

/**
 * Acts as its own MatterActivatorCallback, so commissioning results come back to the overrides at
 * the bottom of this class.
 */
class MatterDiscoverDeviceUseCase : MatterActivatorCallback, BaseActiveUseCase() {
    /**
     * Assigned only inside the token callback in start, so connect, startActive and the callbacks
     * run after it is set.
     */
    private lateinit var mBuilder: ThingDeviceActiveBuilder

    /**
     * Set only after validation passes; error beans from the callbacks carry it.
     */
    private lateinit var uniqueId: String

    private val logTag = "MatterDiscoverDeviceUseCase"

    // Time reserved for the connect phase; the rest of the active timeout goes to commissioning
    private val timeoutMillis: Long = 30000

    /**
     * Runs the version check, then parameter validation, then token retrieval, and only then
     * connect; each early return reports exactly one error to the listener.
     */
    override fun start(actb: ThingDeviceActiveBuilder) {
        // VERSION_CODES.M is API 23, matching the message text.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            actb.listener.onActiveError(
                buildErrorBean(
                    errorCode = ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    errorMsg = "current android version is below 23 !!!",
                    modeEnum = ThingDeviceActiveModeEnum.MATTER_DISCOVERY
                )
            )
            return
        }

        // Null means the scan cache holds no Matter discovery for this scanned bean, which counts
        // as an invalid parameter below.
        val discovery = ScanDeviceCache.getMatterDiscovery(
            bean = actb.thingActivatorScanDeviceBean
        )

        // A non-positive relationId, a missing Matter activator, a zero timeOut or a missing
        // discovery each give the same INVALID_PARAMETER error with an empty message.
        if (actb.relationId <= 0 ||
            ThingActivatorDeviceCoreKit.matterActivatorInstance == null ||
            actb.timeOut == 0L ||
            discovery == null
        ) {
            actb.listener.onActiveError(
                buildErrorBean(
                    errorCode = ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    errorMsg = "",
                    modeEnum = ThingDeviceActiveModeEnum.MATTER_DISCOVERY,
                    uniqueId = actb.thingActivatorScanDeviceBean.uniqueId
                )
            )
            return
        }
        uniqueId = actb.thingActivatorScanDeviceBean.uniqueId
        // Stored on the builder because connect and startActive both read the payload from there.
        actb.matterPayload = discovery.payload
        getOrCreateToken(actb, ThingDeviceActiveModeEnum.MATTER_DISCOVERY) {
            this.mBuilder = actb
            connect()
        }
    }

    /**
     * Cancels any Matter activation in progress, then lets the base class finish its request; a
     * missing activator instance is skipped.
     */
    override fun stop() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            loge("current android version is below 23 !!!")
            return
        }
        logActiveStep("stop")
        ThingActivatorDeviceCoreKit.matterActivatorInstance?.cancelActivator()
        finishRequest()
    }

    private fun startActive(connectResult: ConnectResult?) {
        logActiveStep(" ----  startActive ---- ")
        // timeOut is treated as seconds, and the connect share is removed. For example, timeOut
        // 120 gives 120 × 1000 − 30000 = 90000 ms for commissioning. A timeOut below 30 would make
        // this value negative.
        val builder =
            CommissioningParameters.Builder()
                .spaceId(mBuilder.relationId)
                .connectDeviceResult(connectResult)
                .setupPayload(mBuilder.matterPayload)
                .token(mBuilder.token)
                .timeOut(mBuilder.timeOut * 1000 - timeoutMillis)
                .ssid(mBuilder.ssid)
                .password(mBuilder.password)
                .gwId(mBuilder.gwId)
                .build()
        // If the activator instance is null, nothing is commissioned and no listener call follows.
        ThingActivatorDeviceCoreKit.matterActivatorInstance?.commissionDevice(builder, this)
    }

    private fun connect() {
        logActiveStep(" ---- connect ----")
        ThingActivatorCoreKit.getMatterOperateManager().connectDevice(
            ConnectDeviceBuilder().apply {
                spaceId = mBuilder.relationId
                setupPayload = mBuilder.matterPayload
                // The connect phase gets the fixed 30000 ms, independent of the builder's timeOut.
                timeout = timeoutMillis
                gwId = mBuilder.gwId
                connectCallback = object : IThingConnectDeviceCallback {
                    override fun onConnected(connectResult: ConnectResult?) {
                        logActiveStep("onConnect connectResult = $connectResult")
                        // A null result and a result without a discoveryType are both rejected
                        // before commissioning.
                        if (connectResult?.discoveryType == null) {
                            loge("onDiscovered discoveryResult == null !!!", logTag)
                            mBuilder.listener.onActiveError(
                                buildErrorBean(
                                    errorCode = ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                                    errorMsg = "",
                                    modeEnum = ThingDeviceActiveModeEnum.MATTER_DISCOVERY,
                                    uniqueId = uniqueId
                                )
                            )
                            return
                        }
                        // This is the only path from connect into commissioning.
                        startActive(connectResult)
                    }

                    // Connect failures are passed to the listener with the SDK's own code and
                    // message, unchanged.
                    override fun onError(errorCode: String?, errorMsg: String?) {
                        logStep("onError ---- errorCode = $errorCode  errorMsg = $errorMsg")
                        mBuilder.listener?.onActiveError(
                            buildErrorBean(
                                errorCode = errorCode,
                                errorMsg = errorMsg,
                                modeEnum = ThingDeviceActiveModeEnum.MATTER_DISCOVERY,
                                uniqueId = uniqueId
                            )
                        )
                    }

                    // Only logged; discovery of the device does not change the flow.
                    override fun onFound(isThingMatter: Boolean, deviceType: MatterDeviceTypeEnum?) {
                        logActiveStep("onFound ---- deviceType = $deviceType, isThingMatter:$isThingMatter")
                    }
                }
            })
    }

    override fun onActivatorSuccess(result: DeviceBean?) {
        // A null device is dropped without any listener call.
        if (result == null) return
        logActiveStep("onActivatorSuccess: deviceId = ${result.devId},devName = ${result.name}")
        mBuilder.listener?.onActiveSuccess(deviceBean = transformDeviceBean(result, uniqueId))
    }

    /**
     * Reports commissioning errors, the callback counterpart of the connect onError above.
     */
    override fun onError(errorCode: String?, errorMessage: String?) {
        logStep("onActiveError: code = $errorCode  msg = $errorMessage ")
        mBuilder.listener?.onActiveError(
            buildErrorBean(
                errorCode = errorCode,
                errorMsg = errorMessage,
                modeEnum = ThingDeviceActiveModeEnum.MATTER_DISCOVERY,
                uniqueId = uniqueId
            )
        )
    }

    override fun onDeviceAttestationFailed(
        deviceControllerPtr: Long,
        devicePtr: Long,
        errorCode: Int
    ) {
        logw(" --- onDeviceAttestationFailed --- uniqueId : $uniqueId ", logTag)
        // Answers the attestation failure by handing the same controller and device pointers back
        // with false.
        ThingActivatorDeviceCoreKit.matterActivatorInstance?.continueCommissioningDevice(
            deviceControllerPtr,
            devicePtr,
            false
        )
    }
}
