package unnamed

import android.text.TextUtils
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.active.resumeactive.IDeviceActiveResumeExt
import com.calverex.smart.activator.core.kit.active.resumeactive.IDeviceActiveStopExt
import com.calverex.smart.activator.core.kit.active.resumeactive.ThingResumeActiveBuilder
import com.calverex.smart.activator.core.kit.bean.ThingActivatorPauseStateBean
import com.calverex.smart.activator.core.kit.bean.ThingActiveWifiInfoBean
import com.calverex.smart.activator.core.kit.bean.WifiInfoRequestBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.listener.IResultResponse
import com.calverex.smart.activator.core.kit.listener.IThingDeviceStatePauseActiveListener
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.android.ble.api.ConfigErrorBean
import com.calverex.smart.android.ble.api.WiFiInfo
import com.calverex.smart.android.ble.bean.QueryWifiSetting
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.sdk.api.IExtMultiModeActivatorListener
import com.calverex.smart.sdk.api.IMultiModeParallelListener
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.MultiModeActivatorBean
import com.calverex.smart.sdk.bean.MultiModeActivatorConfig
import com.calverex.smart.sdk.bean.PauseStateData
import com.calverex.smart.sdk.bean.ResumeActivatorBean

/**
 * Activates a device over BLE plus Wi-Fi. It uses either one multi-mode activator or a shared
 * parallel activator when batch activation is requested. It also supports resume, Wi-Fi list
 * queries and stopping a single device.
 */
class MultiModeActivateUseCase : BaseDeviceActiveUseCase(), IDeviceActiveResumeExt, IDeviceActiveStopExt {

    /**
     * Set in start() from the scanned device's uniqueId. It filters parallel callbacks, is the
     * default uuid for Wi-Fi list queries, and is the target of stop().
     */
    private var deviceUuid: String? = null
    /**
     * Remembered from start() so that stop(uuid) knows whether to remove from the parallel
     * activator or stop the single one.
     */
    private var useBatchActivate: Boolean = false

    private fun convertWifiList(wifiList: List<WiFiInfo>?): List<ThingActiveWifiInfoBean> {
        // A null or empty result becomes an empty list, so callers never receive null.
        if (wifiList.isNullOrEmpty()) return emptyList()
        return wifiList.map { ThingActiveWifiInfoBean(it.ssid, it.rssi, it.sec) }
    }

    private fun startMultiModeActivator(builder: ThingDeviceActiveBuilder) {
        val activatorBean = MultiModeActivatorBean()
        activatorBean.deviceType = builder.scanDeviceBean.deviceType
        activatorBean.uuid = builder.scanDeviceBean.uuid
        activatorBean.address = builder.scanDeviceBean.address
        activatorBean.mac = builder.scanDeviceBean.mac
        activatorBean.ssid = builder.ssid
        activatorBean.pwd = builder.password
        activatorBean.token = builder.token
        activatorBean.productId = builder.scanDeviceBean.productId
        activatorBean.flag = builder.scanDeviceBean.flag
        activatorBean.homeId = builder.relationId
        // The first-phase timeout is fixed at 60000, whatever builder.timeOut is.
        activatorBean.phase1Timeout = 60000
        // timeOut is in seconds; for example, 120 becomes 120000.
        activatorBean.timeout = builder.timeOut * 1000L
        // True for every mode except BLE_WIFI.
        activatorBean.bleActive = isNotBleWifiMode(builder)
        // A missing extension means no batch activation. A value that is present must be a
        // Boolean.
        val useBatchActivateObj = builder.extensions["isUseBatchActivate"] ?: false
        useBatchActivate = useBatchActivateObj as Boolean
        // Batch activation drives the device through the parallel activator
        if (useBatchActivate) {
            logActiveStep("isUseBatchActivate, newMultiModeParallelActivator start")
            val multiModeParallelActivator = ThingActivatorDeviceCoreKit.getActivator().newMultiModeParallelActivator()
            multiModeParallelActivator.config(
                MultiModeActivatorConfig.Builder()
                    .setSsid(activatorBean.ssid)
                    .setPwd(activatorBean.pwd)
                    .setTimeout(activatorBean.timeout)
                    .setGid(activatorBean.homeId)
                    .setToken(activatorBean.token)
                    .build()
            )
            // Only this use case's scanned device is added to the parallel session.
            multiModeParallelActivator.appendDevice(builder.scanDeviceBean)
            multiModeParallelActivator.addMultiModeParallelListener(object : IMultiModeParallelListener {
                // Errors are forwarded for any uuid the parallel activator reports. The
                // password-error flag is always false here.
                override fun onError(uuid: String?, errorCode: String?, errorMsg: String?) {
                    logStep("onFailure:uuid = $uuid   code = $errorCode  msg = $errorMsg")
                    builder.listener.onActiveError(
                        buildErrorBean(errorCode.toString(), errorMsg, ThingDeviceActiveModeEnum.BLE_WIFI, uuid, false)
                    )
                }

                override fun onStartConfig(deviceBean: String?) {
                    // Only the device this use case started is logged.
                    if (TextUtils.equals(deviceBean, deviceUuid)) {
                        logActiveStep("onStartConfig: deviceBean = $deviceUuid")
                    }
                }

                override fun onSuccess(deviceBean: DeviceBean?) {
                    deviceBean ?: return
                    // Other devices in the same parallel session are ignored. The bean is passed
                    // on as received, without the transform the single path applies.
                    if (TextUtils.equals(deviceBean.uuid, deviceUuid)) {
                        logActiveStep("onSuccess: deviceBean = " + deviceBean.name)
                        builder.listener.onActiveSuccess(deviceBean)
                    }
                }
            })
            // Configuration, device and listener are all set before starting, so callbacks after
            // start have a listener.
            multiModeParallelActivator.startConfigWifi()
        } else {
            val thingMultiModeActivator = ThingActivatorDeviceCoreKit.getActivator().newMultiModeActivator()
            thingMultiModeActivator.startActivator(activatorBean, object : IExtMultiModeActivatorListener {
                override fun onFailure(errorCode: Int, errorMsg: String?, bean: Any?) {
                    logStep("onFailure:uuid=$deviceUuid  code = $errorCode  msg = $errorMsg ")
                    // A ConfigErrorBean that yields a limit bean is reported only as limited, and
                    // no error follows. Any other failure falls through to the generic error.
                    if (bean is ConfigErrorBean) {
                        val thingDeviceActiveLimitBean = buildLimitBean(bean, deviceUuid, ThingDeviceActiveModeEnum.BLE_WIFI)
                        thingDeviceActiveLimitBean?.let {
                            builder.listener.onActiveLimited(it)
                            return
                        }
                    }
                    // The numeric code is compared as a string against the Wi-Fi password error
                    // code.
                    val isPasswordError = TextUtils.equals(errorCode.toString(), ThingDeviceActiveErrorCode.WIFI_PASSWORD_ERROR.errorCode)
                    builder.listener.onActiveError(buildErrorBean(errorCode.toString(), errorMsg, ThingDeviceActiveModeEnum.BLE_WIFI, deviceUuid, isPasswordError))
                }

                override fun onSuccess(bean: DeviceBean?) {
                    bean ?: return
                    logActiveStep("onSuccess: deviceBean = ${bean.name}")
                    builder.listener.onActiveSuccess(DeviceBeanTransformer.transformDeviceBean(bean, deviceUuid))
                }

                override fun onActivatorStatePauseCallback(pauseStateData: PauseStateData?) {
                    // The builder's listener must implement IThingDeviceStatePauseActiveListener,
                    // and pauseStateData must be non-null.
                    logActiveStep("onActivatorStatePauseCallback: configStage = " + pauseStateData?.configStage + "  status =  " + pauseStateData?.status)
                    (builder.listener as IThingDeviceStatePauseActiveListener).onActivatorStatePauseCallback(
                        ThingActivatorPauseStateBean(pauseStateData!!.uuid, pauseStateData.configStage, pauseStateData.status)
                    )
                }
            })
        }
    }

    private fun isNotBleWifiMode(builder: ThingDeviceActiveBuilder): Boolean {
        return builder.getActiveModel() != ThingDeviceActiveModeEnum.BLE_WIFI
    }

    override fun requestWifiList(requestBean: WifiInfoRequestBean, callback: IResultResponse<List<ThingActiveWifiInfoBean>>) {
        val wifiSetting = QueryWifiSetting.Builder()
            .setSize(requestBean.size)
            .setTimeout(requestBean.timeout)
            .setUuid(if (requestBean.uuid.isEmpty()) deviceUuid else requestBean.uuid)
            .build()
        ThingActivatorDeviceCoreKit.getBleManager().queryWifiListForDeviceScan(wifiSetting, object : IThingResultCallback<List<WiFiInfo>> {
            override fun onSuccess(result: List<WiFiInfo>?) {
                callback.onSuccess(convertWifiList(result))
            }

            override fun onError(code: String?, error: String?) {
                callback.onError(code, error)
            }
        })
    }

    override fun resumeActive(resumeActiveBean: ThingResumeActiveBuilder) {
        val resumeActivatorBean = ResumeActivatorBean.Builder()
            .setResumeType(resumeActiveBean.getResumeType())
            .setUuid(resumeActiveBean.getUuid())
            .setSsid(resumeActiveBean.getSsid())
            .setPassword(resumeActiveBean.getPwd())
            .build()
        val thingMultiModeActivator = ThingActivatorDeviceCoreKit.getActivator().newMultiModeActivator()
        // A fresh single multi-mode activator is used even in batch mode. The resume result is
        // only logged and no listener is notified.
        logActiveStep("resumeActive--result:" + thingMultiModeActivator.resumeActivator(resumeActivatorBean))
    }

    override fun start(builder: ThingDeviceActiveBuilder) {
        // A blank ssid, a missing scan bean or a relationId of zero or less is rejected as
        // INVALID_PARAMETER.
        if (TextUtils.isEmpty(builder.ssid) || builder.thingActivatorScanDeviceBean == null || builder.relationId <= 0) {
            builder.listener.onActiveError(buildErrorBean(ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode, "", ThingDeviceActiveModeEnum.BLE_WIFI))
            return
        }
        // The uuid is recorded before the asynchronous token step, so stop() can target it.
        deviceUuid = builder.thingActivatorScanDeviceBean?.uniqueId
        // Without cached discovery data this returns without notifying the listener.
        val discoverData = ScanDeviceCache.getDiscoverData(builder.thingActivatorScanDeviceBean) ?: return
        builder.setScanDeviceBean(discoverData.getScanDeviceBean())
        // Normalised so the activator never receives a null password.
        if (builder.password == null) builder.password = ""
        // Activation begins only once a token is available.
        getOrCreateToken(builder, ThingDeviceActiveModeEnum.BLE_WIFI) {
            startMultiModeActivator(builder)
        }
    }

    override fun stop() {
        // Only the single activator is stopped here. finishRequest runs even when no uuid was
        // recorded.
        if (!TextUtils.isEmpty(deviceUuid)) {
            logi("stopMultModeActivator", "MultModeActivateUseCase")
            ThingActivatorDeviceCoreKit.getActivator().newMultiModeActivator().stopActivator(deviceUuid)
        }
        finishRequest()
    }

    override fun stop(uuid: String) {
        if (TextUtils.isEmpty(uuid)) {
            finishRequest()
            return
        }
        // Batch mode removes just this device from the parallel session. Otherwise the single
        // activator for that uuid is stopped.
        if (useBatchActivate) {
            logi("[remove] stopMultModeActivator useBatchActivate, single stop: $uuid", "MultModeActivateUseCase")
            ThingActivatorDeviceCoreKit.getActivator().newMultiModeParallelActivator().removeDevice(uuid)
        } else {
            logi("stopMultModeActivator, single stop: $uuid", "MultModeActivateUseCase")
            ThingActivatorDeviceCoreKit.getActivator().newMultiModeActivator().stopActivator(uuid)
        }
        finishRequest()
    }
}
