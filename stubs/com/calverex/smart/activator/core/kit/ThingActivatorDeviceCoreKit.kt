// Stand-in for the vendor device SDK's activation entry (ThingActivatorDeviceCoreKit) and the
// activators it hands out (Wi-Fi EZ/AP, camera, gateway, sub-device, lightning, Bluetooth,
// multi-mode, mesh, Matter). Each one pairs the stand-in devices that ThingActivatorCloud keeps in
// pairing mode and binds them into the home of the token (or home id) it was given.
package com.calverex.smart.activator.core.kit

import com.calverex.sdk.matter.activator.IDynamicDiscoveryListener
import com.calverex.sdk.matter.activator.IMatterDiscoveryActivator
import com.calverex.sdk.matter.activator.MatterSetupCodes
import com.calverex.sdk.matter.activator.SetupPayload
import com.calverex.smart.android.ble.IThingBleOperator
import com.calverex.smart.android.ble.api.ActivateBLEDeviceListener
import com.calverex.smart.android.ble.api.BleConfigType
import com.calverex.smart.android.ble.api.BleScanResponse
import com.calverex.smart.android.ble.api.ConfigErrorBean
import com.calverex.smart.android.ble.api.LeScanSetting
import com.calverex.smart.android.ble.api.ScanDeviceBean
import com.calverex.smart.android.ble.api.ThingBleScanResponse
import com.calverex.smart.android.ble.api.WiFiInfo
import com.calverex.smart.android.ble.bean.BatchBeaconActivatorBean
import com.calverex.smart.android.ble.bean.QueryWifiSetting
import com.calverex.smart.android.blemesh.builder.ThingBlueMeshActivatorBuilder
import com.calverex.smart.android.blemesh.builder.ThingSigMeshActivatorBuilder
import com.calverex.smart.android.hardware.bean.HgwBean
import com.calverex.smart.home.sdk.ThingActivatorCloud
import com.calverex.smart.home.sdk.ThingActivatorCloud.PairingDevice
import com.calverex.smart.home.sdk.ThingCloudStore
import com.calverex.smart.home.sdk.api.IThingGwSearcher
import com.calverex.smart.home.sdk.api.IThingLightningActivator
import com.calverex.smart.home.sdk.bean.LightningSearchBean
import com.calverex.smart.home.sdk.builder.ActivatorBuilder
import com.calverex.smart.home.sdk.builder.ThingAutoConfigActivatorBuilder
import com.calverex.smart.home.sdk.builder.ThingCameraActivatorBuilder
import com.calverex.smart.home.sdk.builder.ThingGwActivatorBuilder
import com.calverex.smart.home.sdk.builder.ThingGwSubDevActivatorBuilder
import com.calverex.smart.home.sdk.builder.ThingLightningDevActivatorBuilder
import com.calverex.smart.home.sdk.builder.ThingQRCodeActivatorBuilder
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.sdk.api.IBleActivatorListener
import com.calverex.smart.sdk.api.IMultiModeActivatorListener
import com.calverex.smart.sdk.api.IMultiModeParallelListener
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.api.IThingActivator
import com.calverex.smart.sdk.api.IThingActivatorGetToken
import com.calverex.smart.sdk.api.IThingCameraDevActivator
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.api.IThingSmartActivatorListener
import com.calverex.smart.sdk.api.IThingSmartCameraActivatorListener
import com.calverex.smart.sdk.api.MatterActivatorCallback
import com.calverex.smart.sdk.api.bluemesh.IThingBlueMeshActivator
import com.calverex.smart.sdk.bean.CommissioningParameters
import com.calverex.smart.sdk.bean.ConnectDeviceBuilder
import com.calverex.smart.sdk.bean.ConnectResult
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.MultiModeActivatorBean
import com.calverex.smart.sdk.bean.MultiModeActivatorConfig
import com.calverex.smart.sdk.bean.ResumeActivatorBean
import com.calverex.smart.sdk.bean.ThingMatterDiscovery
import com.calverex.smart.sdk.enums.ActivatorModelEnum

object ThingActivatorDeviceCoreKit {

    private val activators = ActivatorInstance()
    private val bleActivators = BleActivators()
    private val matter = MatterActivator()

    @get:JvmName("activatorInstanceProperty")
    val activatorInstance: ActivatorInstance get() = activators

    @JvmStatic
    fun getActivatorInstance(): ActivatorInstance = activators

    @get:JvmName("activatorProperty")
    val activator: BleActivators get() = bleActivators

    @JvmStatic
    fun getActivator(): BleActivators = bleActivators

    @get:JvmName("matterActivatorInstanceProperty")
    val matterActivatorInstance: MatterActivator? get() = matter

    @JvmStatic
    fun getMatterActivatorInstance(): MatterActivator? = matter

    @JvmStatic
    fun getMatterDiscoverInstance(): IMatterDiscoveryActivator? = matter

    @get:JvmName("blueMeshConfigProperty")
    val blueMeshConfig: BlueMeshConfig get() = BlueMeshConfig

    @JvmStatic
    fun getBlueMeshConfig(): BlueMeshConfig = BlueMeshConfig

    @get:JvmName("bleManagerProperty")
    val bleManager: BleManager get() = BleManager

    @JvmStatic
    fun getBleManager(): BleManager = BleManager

    @JvmStatic
    val bleOperator: IThingBleOperator get() = BleOperator

    @get:JvmName("dataInstanceProperty")
    val dataInstance: DataInstance get() = DataInstance

    @JvmStatic
    fun getDataInstance(): DataInstance = DataInstance

    @JvmStatic
    fun newDeviceInstance(devId: String?): DeviceInstance = DeviceInstance(devId)

    /**
     * Answers one activation into the listener of the Wi-Fi, gateway and QR activators; a gateway's
     * "device_find" step carries the device found, the others' its id.
     */
    private class SmartResult(private val listener: IThingSmartActivatorListener?, private val findsBean: Boolean = false) :
        ThingActivatorCloud.Result {
        @Volatile
        var stopped = false
        override fun onFound(device: PairingDevice) {
            val found: Any = if (findsBean) DeviceBean().apply { devId = device.uuid; uuid = device.uuid; productId = device.productId } else device.uuid
            if (!stopped) listener?.onStep("device_find", found)
        }

        override fun onBound(bean: DeviceBean) {
            if (stopped) return
            listener?.onStep("device_bind_success", bean)
            listener?.onActiveSuccess(bean)
        }

        override fun onLimited(device: PairingDevice, boundElsewhere: DeviceBean) {
            if (!stopped) listener?.onError(ThingActivatorCloud.ERR_LIMITED, ThingActivatorCloud.limitJson(device, boundElsewhere))
        }

        override fun onError(code: String, msg: String) {
            if (!stopped) listener?.onError(code, msg)
        }
    }

    private class RunningActivator(private val run: (SmartResult) -> Unit, listener: IThingSmartActivatorListener?, findsBean: Boolean = false) :
        IThingActivator {
        private val result = SmartResult(listener, findsBean)
        override fun start() = run(result)
        override fun stop() {
            result.stopped = true
        }
    }

    /** A limit reason for the Bluetooth listeners, which take it as the failure's handle. */
    private fun configError(boundElsewhere: DeviceBean) = ConfigErrorBean().apply {
        errorCode = ThingActivatorCloud.ALREADY_BIND
        errorMsg = "the device is bound in another home"
        devId = boundElsewhere.devId
        name = boundElsewhere.name
        iconUrl = boundElsewhere.iconUrl
    }

    private class BleResult(
        private val onSuccess: (DeviceBean) -> Unit,
        private val onFailure: (Int, String, Any?) -> Unit
    ) : ThingActivatorCloud.Result {
        override fun onFound(device: PairingDevice) {}
        override fun onBound(bean: DeviceBean) = onSuccess(bean)
        override fun onLimited(device: PairingDevice, boundElsewhere: DeviceBean) =
            onFailure(ThingActivatorCloud.ERR_LIMITED.toInt(), "limited", configError(boundElsewhere))

        override fun onError(code: String, msg: String) = onFailure(code.toIntOrNull() ?: -1, "$code: $msg", null)
    }

    class ActivatorInstance {
        fun getActivatorToken(homeId: Long, callback: IThingActivatorGetToken) {
            val store = ThingCloudStore.get()
            if (store.getHome(homeId) == null) {
                store.post { callback.onFailure(ThingCloudStore.ERR_NOT_FOUND, "no home $homeId") }
            } else {
                val token = ThingActivatorCloud.issueToken(homeId)
                store.post { callback.onSuccess(token) }
            }
        }

        fun getActivatorToken(homeId: Long, pid: String?, callback: IThingActivatorGetToken) = getActivatorToken(homeId, callback)

        fun getDeviceSecurityConfigs(callback: IThingDataCallback<String>) {
            val config = ThingActivatorCloud.getSecurityConfig()
            ThingCloudStore.get().post {
                if (config == null) callback.onError(ThingCloudStore.ERR_NOT_FOUND, "no security config") else callback.onSuccess(config)
            }
        }

        private fun wifi(builder: ActivatorBuilder, vararg ways: String): IThingActivator =
            RunningActivator({ r ->
                ThingActivatorCloud.activate(builder.token, 0, builder.ssid, builder.password, null, builder.timeOut, r, *ways)
            }, builder.listener)

        fun newActivator(builder: ActivatorBuilder): IThingActivator =
            wifi(builder, if (builder.activatorModel == ActivatorModelEnum.THING_AP) "AP" else "EZ")

        fun newMultiActivator(builder: ActivatorBuilder): IThingActivator = wifi(builder, "EZ")

        fun newEZWifiConfigDevActivator(builder: ActivatorBuilder): IThingActivator = wifi(builder, "EZ")

        fun newCameraDevActivator(builder: ThingCameraActivatorBuilder): IThingCameraDevActivator {
            val listener = builder.listener
            val result = SmartResult(object : IThingSmartActivatorListener {
                override fun onError(errorCode: String?, errorMsg: String?) {
                    listener?.onError(errorCode, errorMsg)
                }

                override fun onActiveSuccess(deviceBean: DeviceBean?) {
                    listener?.onActiveSuccess(deviceBean)
                }

                override fun onStep(step: String?, data: Any?) {}
            })
            return object : IThingCameraDevActivator {
                override fun start() {
                    // The camera reads the Wi-Fi and the token from a QR code that the phone shows.
                    listener?.onQRCodeSuccess("{\"s\":\"${builder.ssid}\",\"p\":\"${builder.password}\",\"t\":\"${builder.token}\"}")
                    ThingActivatorCloud.activate(builder.token, 0, builder.ssid, builder.password, null, builder.timeOut, result, "QC")
                }

                override fun stop() {
                    result.stopped = true
                }
            }
        }

        fun newGwActivator(builder: ThingGwActivatorBuilder): IThingActivator = RunningActivator({ r ->
            ThingActivatorCloud.activate(builder.token, 0, null, null, builder.hgwBean?.gwId, builder.timeOut, r, "GW")
        }, builder.listener, true)

        fun newGatewayRouterDevActivator(builder: ThingAutoConfigActivatorBuilder): IThingActivator = autoConfig(builder)

        fun newAutoConfigDevActivator(builder: ThingAutoConfigActivatorBuilder): IThingActivator = autoConfig(builder)

        private fun autoConfig(builder: ThingAutoConfigActivatorBuilder): IThingActivator = RunningActivator({ r ->
            for (id in builder.devIds.orEmpty()) {
                ThingActivatorCloud.activate(builder.token, 0, null, null, id, builder.timeOut, r, "EZ", "AP", "GW", "LAN")
            }
        }, builder.listener)

        fun newQRCodeDevActivator(builder: ThingQRCodeActivatorBuilder): IThingActivator = RunningActivator({ r ->
            ThingActivatorCloud.activate(null, builder.homeId, null, null, builder.uuid, builder.timeOut, r, "QR", "NB", "CLOUD")
        }, builder.listener)

        fun newThingGwActivator(): GwActivators = GwActivators()

        fun newLightningActivator(): IThingLightningActivator = LightningActivator()

        fun deviceCloudActivate(uuid: String?, groupType: String?, homeId: Long, timeZone: String?, callback: IThingResultCallback<DeviceBean>) {
            ThingActivatorCloud.activate(null, homeId, null, null, uuid, 1, object : ThingActivatorCloud.Result {
                override fun onFound(device: PairingDevice) {}
                override fun onBound(bean: DeviceBean) = callback.onSuccess(bean)
                override fun onLimited(device: PairingDevice, boundElsewhere: DeviceBean) =
                    callback.onError(ThingActivatorCloud.ALREADY_BIND, "the device is bound already")

                override fun onError(code: String, msg: String) = callback.onError(code, msg)
            }, "CLOUD")
        }
    }

    class GwActivators {
        fun newSearcher(): IThingGwSearcher = object : IThingGwSearcher {
            @Volatile
            private var listener: IThingGwSearcher.IGwSearchListener? = null

            override fun registerGwSearchListener(listener: IThingGwSearcher.IGwSearchListener) {
                this.listener = listener
                for (d in ThingActivatorCloud.waiting("GW")) {
                    val hgw = HgwBean().apply { gwId = d.uuid; productKey = d.productId }
                    ThingCloudStore.get().post { this.listener?.onDevFind(hgw) }
                }
            }

            override fun unRegisterGwSearchListener() {
                listener = null
            }
        }

        /** Sub-devices pair through the gateway whose device id is given. */
        fun newSubDevActivator(builder: ThingGwSubDevActivatorBuilder): IThingActivator = RunningActivator({ r ->
            val gateway = ThingCloudStore.get().getDevice(builder.devId)
            val home = ThingCloudStore.get().homeList().firstOrNull { h -> h.deviceList.orEmpty().any { it.devId == builder.devId } }
            if (gateway == null || home == null) {
                ThingCloudStore.get().post { r.onError(ThingCloudStore.ERR_NOT_FOUND, "no gateway ${builder.devId}") }
            } else {
                val subs = ThingActivatorCloud.waiting("SUB").filter { it.parentUuid == gateway.uuid }
                if (subs.isEmpty()) {
                    ThingActivatorCloud.activate(null, home.homeId, null, null, "", builder.timeOut, r, "SUB")
                }
                for (sub in subs) {
                    ThingActivatorCloud.activate(null, home.homeId, null, null, sub.uuid, builder.timeOut, r, "SUB")
                }
            }
        }, builder.listener)
    }

    private class LightningActivator : IThingLightningActivator {
        @Volatile
        private var searching = false
        private val result = SmartResult(null)

        override fun startSearch(devIds: List<String>?, searchTimeout: Long, totalTimeout: Long, listener: IThingLightningActivator.ISearchListener) {
            searching = true
            for (d in ThingActivatorCloud.waiting("LIGHTNING")) {
                val bean = LightningSearchBean().apply { uuid = d.uuid; pid = d.productId; mac = d.mac }
                ThingCloudStore.get().post { if (searching) listener.onSearched(bean) }
            }
        }

        override fun stopSearch() {
            searching = false
        }

        override fun startActive(builder: ThingLightningDevActivatorBuilder) {
            val listener = builder.listener
            for (bean in builder.lightningSearchBeanList.orEmpty()) {
                ThingActivatorCloud.activate(builder.token, 0, null, null, bean.uuid, builder.timeOut, object : ThingActivatorCloud.Result {
                    override fun onFound(device: PairingDevice) {}
                    override fun onBound(bean: DeviceBean) {
                        if (!result.stopped) listener?.onActiveSuccess(bean)
                    }

                    override fun onLimited(device: PairingDevice, boundElsewhere: DeviceBean) {
                        if (!result.stopped) listener?.onError(ThingActivatorCloud.ERR_LIMITED, ThingActivatorCloud.limitJson(device, boundElsewhere))
                    }

                    override fun onError(code: String, msg: String) {
                        if (!result.stopped) listener?.onError(code, msg)
                    }
                }, "LIGHTNING")
            }
        }

        override fun stopActive() {
            result.stopped = true
        }

        /** Takes the devices out of lightning pairing mode. */
        override fun cancel(beans: List<LightningSearchBean?>?) {
            for (bean in beans.orEmpty()) {
                ThingActivatorCloud.find(bean?.uuid)?.let { it.way = "EZ" }
            }
        }
    }

    class BleActivators {
        private val parallel = MultiModeParallelActivator()

        fun newMultiModeActivator(): MultiModeActivator = MultiModeActivator
        fun newMultiModeParallelActivator(): MultiModeParallelActivator = parallel
        fun newBleActivator(): BleActivator = BleActivator
    }

    object MultiModeActivator {
        private val stopped = HashSet<String>()

        fun startActivator(bean: MultiModeActivatorBean, listener: IMultiModeActivatorListener) {
            stopped.remove(bean.uuid)
            ThingActivatorCloud.activate(bean.token, bean.homeId, bean.ssid, bean.pwd, bean.uuid, bean.timeout / 1000,
                BleResult({ if (bean.uuid !in stopped) listener.onSuccess(it) }, { c, m, h -> if (bean.uuid !in stopped) listener.onFailure(c, m, h) }),
                "BLE_WIFI", "BLE", "SUB")
        }

        fun startBleActivator(bean: MultiModeActivatorBean, listener: IMultiModeActivatorListener) = startActivator(bean, listener)

        fun stopActivator(uuid: String?) {
            uuid?.let { stopped.add(it) }
        }

        /** A paused device goes on with the Wi-Fi chosen by the user; false when it is not waiting. */
        fun resumeActivator(bean: ResumeActivatorBean): Boolean {
            val device = ThingActivatorCloud.find(bean.uuid) ?: return false
            device.ssid = bean.ssid
            device.password = bean.password
            return true
        }

        /** A Zigbee sub-device that also speaks Bluetooth goes back to pairing through its gateway. */
        fun changeZigBeeSubToOldModel(bean: MultiModeActivatorBean, callback: IResultCallback) {
            val device = ThingActivatorCloud.find(bean.uuid)
            ThingCloudStore.get().post {
                if (device == null) {
                    callback.onError(ThingCloudStore.ERR_NOT_FOUND, "no device ${bean.uuid}")
                } else {
                    device.way = "SUB"
                    callback.onSuccess()
                }
            }
        }
    }

    class MultiModeParallelActivator {
        private var config: MultiModeActivatorConfig? = null
        private val devices = LinkedHashMap<String, ScanDeviceBean>()
        private val listeners = ArrayList<IMultiModeParallelListener>()

        fun config(config: MultiModeActivatorConfig) {
            this.config = config
        }

        fun appendDevice(device: ScanDeviceBean) {
            devices[device.uuid] = device
        }

        fun addMultiModeParallelListener(listener: IMultiModeParallelListener) {
            listeners.add(listener)
        }

        fun removeDevice(uuid: String) {
            devices.remove(uuid)
        }

        fun startConfigWifi() {
            val c = config ?: return
            for (uuid in devices.keys.toList()) {
                listeners.forEach { it.onStartConfig(uuid) }
                ThingActivatorCloud.activate(c.token, c.gid, c.ssid, c.pwd, uuid, c.timeout / 1000, BleResult(
                    { bean -> if (devices.containsKey(uuid)) listeners.forEach { it.onSuccess(bean) } },
                    { code, msg, _ -> if (devices.containsKey(uuid)) listeners.forEach { it.onError(uuid, code.toString(), msg) } }
                ), "BLE_WIFI", "BLE")
            }
        }
    }

    object BleActivator {
        private val stopped = HashSet<String>()

        /** Bluetooth devices bind into the home they are given; no token is needed. */
        fun startActivator(bean: com.calverex.smart.sdk.bean.BleActivatorBean, listener: IBleActivatorListener) {
            stopped.remove(bean.uuid)
            ThingActivatorCloud.activate(null, bean.homeId, null, null, bean.uuid, bean.timeout / 1000,
                BleResult({ if (bean.uuid !in stopped) listener.onSuccess(it) }, { c, m, h -> if (bean.uuid !in stopped) listener.onFailure(c, m, h) }),
                "BLE", "BLE_WIFI")
        }

        fun startBeaconActivator(bean: BatchBeaconActivatorBean, listener: ActivateBLEDeviceListener) {
            val left = ArrayList(bean.scanDeviceList.map { it.uuid })
            if (left.isEmpty()) {
                ThingCloudStore.get().post { listener.onFinish() }
            }
            for (device in bean.scanDeviceList) {
                ThingActivatorCloud.activate(null, bean.homeId, null, null, device.uuid, bean.timeout / 1000, object : ThingActivatorCloud.Result {
                    override fun onFound(device: PairingDevice) {}
                    override fun onBound(b: DeviceBean) {
                        listener.onActivateSuccess(b.devId, b)
                        done(device.uuid)
                    }

                    override fun onLimited(d: PairingDevice, boundElsewhere: DeviceBean) {
                        listener.onActivateFail(device.uuid, ThingActivatorCloud.ALREADY_BIND, "the device is bound in another home")
                        done(device.uuid)
                    }

                    override fun onError(code: String, msg: String) {
                        listener.onActivateFail(device.uuid, code, msg)
                        done(device.uuid)
                    }

                    private fun done(uuid: String) {
                        left.remove(uuid)
                        if (left.isEmpty()) listener.onFinish()
                    }
                }, "BEACON")
            }
        }

        fun stopActivator(uuid: String?) {
            uuid?.let { stopped.add(it) }
        }
    }

    object BlueMeshConfig {
        private fun mesh(homeId: Long, beans: List<com.calverex.smart.android.blemesh.bean.SearchDeviceBean>, timeOut: Long,
                         listener: com.calverex.smart.android.blemesh.api.IThingBlueMeshActivatorListener?): IThingBlueMeshActivator =
            object : IThingBlueMeshActivator {
                @Volatile
                private var stopped = false

                override fun startActivator() {
                    val home = if (homeId > 0) homeId else ThingCloudStore.get().homeList().firstOrNull()?.homeId ?: 0L
                    val left = ArrayList(beans.map { it.uuid })
                    if (left.isEmpty()) ThingCloudStore.get().post { listener?.onFinish() }
                    for (bean in beans) {
                        ThingActivatorCloud.activate(null, home, null, null, bean.uuid, timeOut, object : ThingActivatorCloud.Result {
                            override fun onFound(device: PairingDevice) {}
                            override fun onBound(b: DeviceBean) {
                                if (!stopped) listener?.onSuccess(bean.mac ?: "", b)
                                done()
                            }

                            override fun onLimited(device: PairingDevice, boundElsewhere: DeviceBean) {
                                if (!stopped) listener?.onError(bean.mac ?: "", ThingActivatorCloud.ALREADY_BIND, "the device is bound in another home")
                                done()
                            }

                            override fun onError(code: String, msg: String) {
                                if (!stopped) listener?.onError(bean.mac ?: "", code, msg)
                                done()
                            }

                            private fun done() {
                                left.remove(bean.uuid)
                                if (left.isEmpty() && !stopped) listener?.onFinish()
                            }
                        }, "MESH")
                    }
                }

                override fun stopActivator() {
                    stopped = true
                }
            }

        fun newWifiActivator(builder: ThingBlueMeshActivatorBuilder): IThingBlueMeshActivator =
            mesh(builder.homeId, builder.searchDeviceBeans, builder.timeOut, builder.listener)

        fun newActivator(builder: ThingBlueMeshActivatorBuilder): IThingBlueMeshActivator =
            mesh(builder.homeId, builder.searchDeviceBeans, builder.timeOut, builder.listener)

        fun newSigActivator(builder: ThingSigMeshActivatorBuilder): IThingBlueMeshActivator =
            mesh(0, builder.searchDeviceBeans, builder.timeOut, builder.listener)
    }

    object BleManager {
        /** The Wi-Fi networks a waiting Bluetooth device sees: the router it expects, if any. */
        fun queryWifiListForDeviceScan(setting: QueryWifiSetting, callback: IThingResultCallback<List<WiFiInfo>>) {
            val device = ThingActivatorCloud.find(setting.uuid)
            ThingCloudStore.get().post {
                if (device == null) {
                    callback.onError(ThingCloudStore.ERR_NOT_FOUND, "no device ${setting.uuid}")
                } else {
                    callback.onSuccess(listOfNotNull(device.ssid?.let { s -> WiFiInfo().apply { ssid = s; rssi = -50; sec = 3 } }).take(setting.size))
                }
            }
        }

        fun stopBleConfig(uuid: String?) = BleActivator.stopActivator(uuid)
    }

    /** The phone's Bluetooth scanner: reports each waiting Bluetooth device once per scan. */
    object BleOperator : IThingBleOperator {
        @Volatile
        private var response: BleScanResponse? = null

        override fun startLeScan(setting: LeScanSetting, response: BleScanResponse) {
            this.response = response
            for (d in ThingActivatorCloud.waiting("BLE", "BLE_WIFI", "MESH", "BEACON")) {
                val bean = ScanDeviceBean().apply {
                    id = d.uuid
                    uuid = d.uuid
                    name = d.name
                    mac = d.mac
                    address = d.mac
                    productId = d.productId
                    providerName = BleConfigType.PROVIDER_SINGLE_BLE.type
                    configType = if (d.way == "BLE_WIFI") BleConfigType.CONFIG_TYPE_WIFI.type else BleConfigType.CONFIG_TYPE_SINGLE.type
                    data = "{\"uuid\":\"${d.uuid}\",\"mac\":\"${d.mac}\",\"productId\":\"${d.productId}\"}"
                }
                ThingCloudStore.get().post { this.response?.onResult(bean) }
            }
        }

        override fun stopLeScan() {
            response = null
        }

        /** The devices around are gone: a running scan ends and its callback hears it stop. */
        fun endScan() {
            val running = response
            response = null
            (running as? ThingBleScanResponse)?.onScanStop("no devices around")
        }
    }

    object DataInstance {
        fun queryDev(devId: String, callback: IThingDataCallback<in DeviceBean>) {
            val bean = ThingCloudStore.get().getDevice(devId)
            ThingCloudStore.get().post {
                if (bean == null) callback.onError(ThingCloudStore.ERR_NOT_FOUND, "no device $devId") else callback.onSuccess(bean)
            }
        }
    }

    class DeviceInstance(private val devId: String?) {
        fun removeDevice(callback: IResultCallback) {
            val store = ThingCloudStore.get()
            val removed = store.removeDevice(devId)
            store.post { if (removed == null) callback.onError(ThingCloudStore.ERR_NOT_FOUND, "no device $devId") else callback.onSuccess() }
        }

        fun renameDevice(name: String?, callback: IResultCallback) {
            val bean = ThingCloudStore.get().getDevice(devId)
            ThingCloudStore.get().post {
                if (bean == null) {
                    callback.onError(ThingCloudStore.ERR_NOT_FOUND, "no device $devId")
                } else {
                    bean.name = name
                    callback.onSuccess()
                }
            }
        }
    }

    /** Matter: a device in pairing mode answers to a setup code that names its discriminator. */
    class MatterActivator : IMatterDiscoveryActivator {
        @Volatile
        private var cancelled = false
        @Volatile
        private var discovery: IDynamicDiscoveryListener? = null

        /** The waiting device that the payload's discriminator names. */
        private fun device(payload: SetupPayload?): PairingDevice? =
            ThingActivatorCloud.waiting("MATTER").firstOrNull { payload != null && payload.matches(it.discriminator) }

        /** A manual or "MT:" QR setup code, read after the Matter specification; null when it is neither. */
        fun parseSetupCode(code: String): SetupPayload? = MatterSetupCodes.parse(code)

        fun connectDevice(builder: ConnectDeviceBuilder) {
            cancelled = false
            val d = device(builder.setupPayload)
            ThingCloudStore.get().post {
                if (cancelled) return@post
                if (d == null) builder.connectCallback?.onError(ThingActivatorCloud.ERR_TIMEOUT, "no Matter device answered")
                else builder.connectCallback?.onConnected(ConnectResult().apply { discoveryType = "BLE"; gwId = builder.gwId })
            }
        }

        fun commissionDevice(params: CommissioningParameters, callback: MatterActivatorCallback) {
            cancelled = false
            val d = device(params.setupPayload)
            if (d == null) {
                ThingCloudStore.get().post { if (!cancelled) callback.onError(ThingActivatorCloud.ERR_TIMEOUT, "no Matter device answered") }
                return
            }
            ThingActivatorCloud.activate(params.token, params.spaceId, params.ssid, params.password, d.uuid, params.timeOut / 1000, object : ThingActivatorCloud.Result {
                override fun onFound(device: PairingDevice) {}
                override fun onBound(bean: DeviceBean) {
                    if (!cancelled) callback.onActivatorSuccess(bean)
                }

                override fun onLimited(device: PairingDevice, boundElsewhere: DeviceBean) {
                    if (!cancelled) callback.onError(ThingActivatorCloud.ALREADY_BIND, "the device is bound in another home")
                }

                override fun onError(code: String, msg: String) {
                    if (!cancelled) callback.onError(code, msg)
                }
            }, "MATTER")
        }

        fun continueCommissioningDevice(deviceControllerPtr: Long, devicePtr: Long, ignoreAttestationFailure: Boolean) {}

        fun cancelActivator() {
            cancelled = true
        }

        override fun startDiscovery(listener: IDynamicDiscoveryListener) {
            discovery = listener
            for (d in ThingActivatorCloud.waiting("MATTER")) {
                val found = ThingMatterDiscovery().apply {
                    payload = SetupPayload(d.discriminator, 0, 0, 0)
                    productName = d.name
                    isThingMatter = true
                }
                ThingCloudStore.get().post { discovery?.onFound(found) }
            }
        }

        override fun stopDiscovery() {
            discovery = null
        }
    }
}
