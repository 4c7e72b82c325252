/*
 * Runs device activation in BLE_WIFI mode, or in ZIGBEE_SUB mode when the builder asks for it. For
 * BLE_WIFI, start checks the builder, swaps in the scan bean from cached discovery data and
 * obtains a token. It then either configures a parallel activator with one appended device or
 * starts a single multi-mode activator, and each listener reports through the builder's listener.
 * deviceUuid and uniqueId record the started device, so parallel callbacks can be filtered, Wi-Fi
 * queries can default to it and stop can halt it. The useBatchActivate flag decides how stop(uuid)
 * removes one device.
 */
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
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.sdk.api.IMultiModeActivatorListener

/**
 * Activates a device over BLE plus Wi-Fi. It uses either one multi-mode activator or a shared
 * parallel activator when batch activation is requested. It also supports resume, Wi-Fi list
 * queries and stopping a single device. A ZIGBEE_SUB build activates a Zigbee sub-device that
 * also speaks Bluetooth, through the gateway given as gwId.
 */
class MultiModeActivateUseCase : BaseActiveUseCase(), IDeviceActiveResumeExt, IDeviceActiveStopExt {

    /**
     * Set from the scan bean's uniqueId on the BLE_WIFI path of start. It filters parallel
     * callbacks, tags errors and successes, is the default uuid for requestWifiList and is stopped
     * by stop.
     */
    private var deviceUuid: String? = null
    /**
     * Stays false until startMultiModeActivator reads the builder extension; stop(uuid) picks its
     * removal path by it.
     */
    private var useBatchActivate: Boolean = false

    /**
     * Set only on the ZIGBEE_SUB path; Zigbee errors carry it and stop halts it.
     */
    private var uniqueId: String? = null

    /**
     * A null or empty list gives an empty list; otherwise each WiFiInfo maps one-to-one to a bean
     * with its ssid, rssi and sec.
     */
    private fun convertWifiList(wifiList: List<WiFiInfo>?): List<ThingActiveWifiInfoBean> {
        if (wifiList.isNullOrEmpty()) return emptyList()
        return wifiList.map { ThingActiveWifiInfoBean(it.ssid, it.rssi, it.sec) }
    }

    /**
     * Runs inside the getOrCreateToken callback, so builder.token is set, and start has already
     * replaced the scan bean with the one from discovery data.
     */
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
        // phase1Timeout is fixed at 60000 ms, while the overall timeout converts the builder's
        // seconds to milliseconds: a timeOut of 120 gives 120000.
        activatorBean.phase1Timeout = 60000
        activatorBean.timeout = builder.timeOut * 1000L
        // bleActive is false when the active model is BLE_WIFI and true for any other model that
        // reaches this path.
        activatorBean.bleActive = isNotBleWifiMode(builder)
        // A missing extension counts as false, and a stored value must be a Boolean for the cast.
        // The result is kept because stop(uuid) depends on it.
        val useBatchActivateObj = builder.extensions["isUseBatchActivate"] ?: false
        useBatchActivate = useBatchActivateObj as Boolean
        // Batch activation drives the device through the parallel activator
        if (useBatchActivate) {
            logActiveStep("isUseBatchActivate, newMultiModeParallelActivator start")
            val multiModeParallelActivator = ThingActivatorDeviceCoreKit.getActivator().newMultiModeParallelActivator()
            // The parallel config gets only the Wi-Fi credentials, timeout, home id as gid and
            // token; the device itself comes from the appended scan bean.
            multiModeParallelActivator.config(
                MultiModeActivatorConfig.Builder()
                    .setSsid(activatorBean.ssid)
                    .setPwd(activatorBean.pwd)
                    .setTimeout(activatorBean.timeout)
                    .setGid(activatorBean.homeId)
                    .setToken(activatorBean.token)
                    .build()
            )
            multiModeParallelActivator.appendDevice(builder.scanDeviceBean)
            multiModeParallelActivator.addMultiModeParallelListener(object : IMultiModeParallelListener {
                // Errors are forwarded only for the device this use case started. The
                // password-error flag is always false here.
                override fun onError(uuid: String?, errorCode: String?, errorMsg: String?) {
                    logStep("onFailure:uuid = $uuid   code = $errorCode  msg = $errorMsg")
                    // A uuid that differs from deviceUuid, including null while deviceUuid is set,
                    // returns without reporting anything.
                    if (!TextUtils.equals(uuid, deviceUuid)) return
                    builder.listener.onActiveError(
                        buildErrorBean(errorCode.toString(), errorMsg, ThingDeviceActiveModeEnum.BLE_WIFI, uuid, false)
                    )
                }

                override fun onStartConfig(deviceBean: String?) {
                    if (TextUtils.equals(deviceBean, deviceUuid)) {
                        logActiveStep("onStartConfig: deviceBean = $deviceUuid")
                    }
                }

                override fun onSuccess(deviceBean: DeviceBean?) {
                    // A null bean is ignored and success is matched on the bean's uuid. Unlike the
                    // single-activator path, the bean is forwarded without transformDeviceBean.
                    deviceBean ?: return
                    if (TextUtils.equals(deviceBean.uuid, deviceUuid)) {
                        logActiveStep("onSuccess: deviceBean = " + deviceBean.name)
                        builder.listener.onActiveSuccess(deviceBean)
                    }
                }
            })
            multiModeParallelActivator.startConfigWifi()
        } else {
            val thingMultiModeActivator = ThingActivatorDeviceCoreKit.getActivator().newMultiModeActivator()
            thingMultiModeActivator.startActivator(activatorBean, object : IExtMultiModeActivatorListener {
                override fun onFailure(errorCode: Int, errorMsg: String?, bean: Any?) {
                    logStep("onFailure:uuid=$deviceUuid  code = $errorCode  msg = $errorMsg ")
                    // A ConfigErrorBean is first offered to buildLimitBean. A non-null limit bean
                    // is reported as limited and ends handling; otherwise handling falls through
                    // to the ordinary error below.
                    if (bean is ConfigErrorBean) {
                        val thingDeviceActiveLimitBean = buildLimitBean(bean, deviceUuid, ThingDeviceActiveModeEnum.BLE_WIFI)
                        thingDeviceActiveLimitBean?.let {
                            builder.listener.onActiveLimited(it)
                            return
                        }
                    }
                    // The integer code's string form is compared with the WIFI_PASSWORD_ERROR code
                    // string, and the result goes to buildErrorBean together with deviceUuid.
                    val isPasswordError = TextUtils.equals(errorCode.toString(), ThingDeviceActiveErrorCode.WIFI_PASSWORD_ERROR.errorCode)
                    builder.listener.onActiveError(buildErrorBean(errorCode.toString(), errorMsg, ThingDeviceActiveModeEnum.BLE_WIFI, deviceUuid, isPasswordError))
                }

                override fun onSuccess(bean: DeviceBean?) {
                    bean ?: return
                    logActiveStep("onSuccess: deviceBean = ${bean.name}")
                    builder.listener.onActiveSuccess(transformDeviceBean(bean, deviceUuid))
                }

                override fun onActivatorStatePauseCallback(pauseStateData: PauseStateData?) {
                    logActiveStep("onActivatorStatePauseCallback: configStage = " + pauseStateData?.configStage + "  status =  " + pauseStateData?.status)
                    (builder.listener as IThingDeviceStatePauseActiveListener).onActivatorStatePauseCallback(
                        ThingActivatorPauseStateBean(pauseStateData!!.uuid, pauseStateData.configStage, pauseStateData.status)
                    )
                }
            })
        }
    }

    private fun startZigbeeSubActivator(builder: ThingDeviceActiveBuilder) {


        // Cached discovery data, when present, replaces the builder's scan bean. Without it the
        // builder's own scan bean is used, whereas the BLE_WIFI path fails instead.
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
        // No ssid, password or token is set on this bean, and devId takes the builder's gwId.
        beaconBean.devId = builder.gwId

        //发现通道的设备添加等待时间
        beaconBean.phase1Timeout = (1000 * 60).toLong()

        //整个设备添加流程等待时间
        beaconBean.timeout = builder.timeOut * 1000L

        ThingActivatorDeviceCoreKit.getActivator().newMultiModeActivator()
            .startActivator(beaconBean, object : IMultiModeActivatorListener {

                override fun onFailure(errorCode: Int, errorMsg: String?, activatorHandle: Any?) {
                    logStep("onError: errorCode = $errorCode  errorMsg = $errorMsg ")

                    // Only a ConfigErrorBean whose errorCode is DEVICE_ALREADY_BIND or
                    // GUEST_NOT_SUPPORT_STRONG_BIND becomes a limit report; every other failure is
                    // reported as an error.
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
                        // The limit bean copies its fields from the ConfigErrorBean, but its uuid
                        // comes from the builder rather than from uniqueId.
                        deviceActiveBean.uuid = builder.uuid
                        deviceActiveBean.mode = ThingDeviceActiveModeEnum.ZIGBEE_SUB
                        builder.listener.onActiveLimited(deviceActiveBean)
                    } else {
                        // True only when the integer code's string equals the WIFI_PASSWORD_ERROR
                        // code; it is passed as isPwdError together with uniqueId.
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
                                    isPwdError = isRepeatedActive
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

    private fun startZigbeeSub(builder: ThingDeviceActiveBuilder) {
        logi("start: $builder", "MultModeActivateUseCase")

        // ZIGBEE_SUB needs a scan bean and a positive relationId but no ssid. It also starts
        // without getOrCreateToken. A failed check reports INVALID_PARAMETER in ZIGBEE_SUB mode.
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

        // Stored before starting so that stop can halt this device and error reports carry its id.
        this.uniqueId = builder.thingActivatorScanDeviceBean.uniqueId
        startZigbeeSubActivator(builder)

    }

    private fun isNotBleWifiMode(builder: ThingDeviceActiveBuilder): Boolean {
        // Drives bleActive in startMultiModeActivator.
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
                // Results go through convertWifiList, so a null result reaches the callback as an
                // empty list; errors pass through unchanged.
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
        // The result of resumeActivator is only logged, so the caller never receives it.
        logActiveStep("resumeActive--result:" + thingMultiModeActivator.resumeActivator(resumeActivatorBean))
    }

    override fun start(builder: ThingDeviceActiveBuilder) {
        // ZIGBEE_SUB is handled entirely by startZigbeeSub; any other model follows the BLE_WIFI
        // path below.
        if (builder.activeModel == ThingDeviceActiveModeEnum.ZIGBEE_SUB) {
            startZigbeeSub(builder)
            return
        }
        // A null or empty ssid, a missing scan bean or a relationId of zero or less fails before
        // deviceUuid is set.
        if (TextUtils.isEmpty(builder.ssid) || builder.thingActivatorScanDeviceBean == null || builder.relationId <= 0) {
            builder.listener.onActiveError(buildErrorBean(ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode, "", ThingDeviceActiveModeEnum.BLE_WIFI))
            return
        }
        deviceUuid = builder.thingActivatorScanDeviceBean?.uniqueId
        // Without cached discovery data this reports INVALID_PARAMETER and returns.
        val discoverData = ScanDeviceCache.getDiscoverData(builder.thingActivatorScanDeviceBean) ?: run {
            builder.listener.onActiveError(buildErrorBean(ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode, "", ThingDeviceActiveModeEnum.BLE_WIFI))
            return
        }
        // The cached scan bean replaces the caller's, so startMultiModeActivator reads discovery
        // data.
        builder.setScanDeviceBean(discoverData.getScanDeviceBean())
        // A null password becomes an empty string before it is copied into the activator bean.
        if (builder.password == null) builder.password = ""
        // The activator starts only when getOrCreateToken calls this block, which is what gives
        // builder.token its value.
        getOrCreateToken(builder, ThingDeviceActiveModeEnum.BLE_WIFI) {
            startMultiModeActivator(builder)
        }
    }

    /**
     * 停止激活
     */
    override fun stop() {
        // Each id that was set is stopped in turn. finishRequest still runs when neither
        // deviceUuid nor uniqueId is set.
        if (!TextUtils.isEmpty(deviceUuid)) {
            logi("stopMultModeActivator", "MultModeActivateUseCase")
            ThingActivatorDeviceCoreKit.getActivator().newMultiModeActivator().stopActivator(deviceUuid)
        }
        if (!TextUtils.isEmpty(uniqueId)) {
            logActiveStep("stop")
            ThingActivatorDeviceCoreKit.getActivator().newMultiModeActivator()
                .stopActivator(uniqueId)
        }
        finishRequest()
    }

    override fun stop(uuid: String) {
        // An empty uuid only finishes the request.
        if (TextUtils.isEmpty(uuid)) {
            finishRequest()
            return
        }
        // Batch mode removes the device from the parallel activator; otherwise its single
        // activator is stopped. finishRequest follows in both cases.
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
