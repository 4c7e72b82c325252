/*
 * Drives commissioning of a Matter device through the core kit's Matter activator, and acts as
 * that activator's callback. start() checks the Android level and the required builder fields,
 * obtains a token, stores the builder and calls commissionDevice with this object. The activator
 * then reports through onActivatorSuccess, onError or onDeviceAttestationFailed, each of which
 * reads the stored builder to reach its listener. On success the device may get a parent gateway
 * id and a new name before the listener hears of it, and stop() cancels commissioning.
 */
package unnamed

import android.os.Build
import android.text.TextUtils

import com.calverex.sdk.core.PluginManager
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.listener.IThingMatterThirdPartDeviceActiveExt
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.core.kit.utils.logw
import com.calverex.smart.activator.core.kit.utils.logd
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.api.MatterActivatorCallback
import com.calverex.smart.sdk.bean.CommissioningParameters
import com.calverex.smart.sdk.bean.DeviceBean

class MatterActiveUseCase : BaseActiveUseCase(), MatterActivatorCallback {

    /**
     * Set only inside the token callback in start(); until then it is null, and every callback
     * reaches no listener.
     */
    private var activeBuilder: ThingDeviceActiveBuilder? = null
    private val tag: String = "MatterDeviceActiveUseCase"

    override fun onActivatorSuccess(result: DeviceBean?) {
        if (result == null) return

        logActiveStep("onActivatorSuccess: deviceId = ${result.devId},devName = ${result.name}")
        // a Thing Matter device takes the connect result's gwId as parent when the builder names no gateway
        var gwId = activeBuilder?.connectResult?.gwId

        if (!TextUtils.isEmpty(gwId)) {
            // The connect result's gwId becomes the parent only when it is non-empty, the builder
            // names no gateway and the device reports isThingMatter; otherwise parentDevId is left
            // as the activator set it.
            if (TextUtils.isEmpty(activeBuilder?.getGwId()) && result.isThingMatter) {
                logi("parentDevId  = $gwId", tag)

                result.parentDevId = gwId
            }
        }

        if (TextUtils.isEmpty(activeBuilder?.deviceName)) {
            logw("deviceName is null , not rename device", tag)
            activeBuilder?.listener?.onActiveSuccess(result)
            return
        }

        // Without a device plugin, the device is reported under its commissioned name instead of
        // being renamed.
        val devicePlugin = PluginManager.service(IThingDevicePlugin::class.java)
        if (null == devicePlugin) {
            activeBuilder?.listener?.onActiveSuccess(result)
            return
        }

        val deviceName = activeBuilder?.deviceName
        devicePlugin.newDeviceInstance(result.devId).renameDevice(deviceName, object : IResultCallback {
            override fun onError(code: String?, error: String?) {
                loge("rename error ,code = $code,error = $error", tag)

                // A failed rename still reports success, with the device keeping its original
                // name.
                activeBuilder?.listener?.onActiveSuccess(result)
            }

            override fun onSuccess() {
                logi("rename success ,devicename = $deviceName")

                // The local bean is renamed only after renameDevice succeeds, so the listener sees
                // the name the device now has.
                result.name = deviceName

                activeBuilder?.listener?.onActiveSuccess(result)
            }
        })
    }

    override fun onDeviceAttestationFailed(deviceControllerPtr: Long, devicePtr: Long, errorCode: Int) {
        val listener = activeBuilder?.listener
        // Attestation failures reach only listeners that implement
        // IThingMatterThirdPartDeviceActiveExt; for any other listener the event is not passed on.
        if (listener is IThingMatterThirdPartDeviceActiveExt) {
            logActiveStep("onDeviceAttestationFailed: deviceControllerPtr = $deviceControllerPtr,devicePtr = $devicePtr,errorCode = $errorCode")

            listener.onDeviceAttestationFailed(deviceControllerPtr, devicePtr, errorCode)
        }
    }

    override fun onError(errorCode: String?, errorMessage: String?) {
        logStep("onActiveError: code = $errorCode  msg = $errorMessage ")

        activeBuilder?.listener?.onActiveError(
            buildErrorBeanWithDefaults(
                errorCode = errorCode,
                errorMsg = errorMessage,
                activeMode = ThingDeviceActiveModeEnum.MATTER
            )
        )
    }

    override fun start(actb: ThingDeviceActiveBuilder) {
        logd("start ---- : $actb", tag)

        // Build.VERSION_CODES.M is API 23, so older devices fail at once with INVALID_PARAMETER.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            actb.listener.onActiveError(
                buildErrorBeanWithDefaults(
                    errorCode = ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    errorMsg = "current android version is below 23 !!!",
                    activeMode = ThingDeviceActiveModeEnum.MATTER
                )
            )
            return
        }

        // Any one of these checks failing ends start with INVALID_PARAMETER before a token is
        // requested. A positive relation id, a present Matter activator, a nonzero timeout and a
        // payload are all required.
        if (actb.relationId <= 0 || ThingActivatorDeviceCoreKit.getMatterActivatorInstance() == null || actb.timeOut == 0L || actb.matterPayload == null) {
            actb.listener.onActiveError(
                buildErrorBeanWithDefaults(
                    errorCode = ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    errorMsg = "",
                    activeMode = ThingDeviceActiveModeEnum.MATTER
                )
            )
            return
        }

        getOrCreateToken(actb, ThingDeviceActiveModeEnum.MATTER) {
            activeBuilder = actb

            val bean = CommissioningParameters.Builder()
                .spaceId(actb.relationId)
                .connectDeviceResult(actb.connectResult)
                .setupPayload(actb.matterPayload)
                .token(actb.token)
                .timeOut(actb.timeOut * 1000)
                .ssid(actb.ssid)
                .password(actb.password)
                .gwId(actb.gwId)
                .build()

            ThingActivatorDeviceCoreKit.getMatterActivatorInstance()?.commissionDevice(bean, this)
        }
    }

    override fun stop() {
        // Below API 23 nothing is cancelled and finishRequest is not called.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            loge("current android version is below 23 !!!")
            return
        }

        logActiveStep("stop")
        ThingActivatorDeviceCoreKit.getMatterActivatorInstance()?.cancelActivator()

        finishRequest()
    }
}
