package com.calverex.smart.activator

import android.os.Looper
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import android.os.Message
import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean
import com.calverex.smart.activator.device.list.contract.model.NDeviceTypeModel
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.android.mvp.bean.Result
import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit
import com.calverex.smart.activator.core.kit.bean.CategoryLevelOneBean
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanFailureBean
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveErrorBean
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.callback.ThingActivatorScanCallback
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.listener.IResultResponse
import com.calverex.smart.activator.core.kit.listener.IThingDeviceActiveListener
import com.calverex.smart.android.ble.api.LeScanSetting
import com.calverex.smart.android.ble.api.ScanDeviceBean
import com.calverex.smart.android.ble.api.ScanType
import com.calverex.smart.android.ble.api.ThingBleScanResponse
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.home.sdk.ThingActivatorCloud
import com.calverex.smart.home.sdk.ThingActivatorCloud.PairingDevice
import com.calverex.smart.home.sdk.ThingCloudStore
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.sdk.bean.DeviceBean
import android.app.Activity
import android.view.View
import android.content.Intent
import com.calverex.smart.activator.panel.search.R as PanelR
import com.calverex.smart.activator.panel.search.sub.room.SubDeviceSelectRoomActivity
import com.calverex.smart.activator.ui.kit.viewutil.RippleView
import com.calverex.smart.activator.search.result.plug.api.bean.ThingDisplayActiveBean
import com.calverex.smart.activator.ui.kit.constant.ActivatorContext
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.facebook.drawee.backends.pipeline.Fresco
import com.calverex.smart.activator.device.discover.R as DiscoverR
import com.calverex.smart.activator.device.discover.activity.ThingDeviceDiscoverActivity
import com.calverex.smart.activator.device.discover.presenter.ThingDeviceDiscoverManager
import com.calverex.smart.activator.plug.mesosphere.api.IResponse
import android.content.Context
import com.calverex.smart.activator.device.list.ui.DeviceTypeListActivity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.activator.input.wifi.plug.api.ActivatorInputWifiService
import com.calverex.smart.activator.plug.mesosphere.ActivatorMesophereKit
import com.calverex.smart.activator.plug.mesosphere.AbsActivatorEntranceService
import com.calverex.smart.activator.plug.mesosphere.ActivatorPlugRouterName
import com.calverex.smart.activator.plug.mesosphere.api.IMesosphereLaunchPlugin
import com.calverex.smart.activator.plug.mesosphere.api.IThingWifiInputOperateCallback
import com.calverex.smart.activator.plug.mesosphere.bean.IMesosphereBean
import com.calverex.smart.activator.plug.mesosphere.bean.MesosphereBean
import com.calverex.smart.activator.plug.mesosphere.os.InputWifiOpenTransit
import com.calverex.smart.activator.plug.mesosphere.os.ModuleBridge
import com.calverex.smart.activator.device.guide.ui.activity.ActivatorResetActivity
import com.calverex.smart.activator.device.guide.ui.fragment.DeviceResetStepModeFragment
import com.calverex.smart.activator.device.guide.ui.fragment.WifiInputFragment
import com.calverex.smart.activator.device.guide.R as GuideR
import com.calverex.smart.activator.core.kit.bean.CategoryLinkModeBean
import com.calverex.smart.activator.search.result.ui.SearchDeviceListActivity
import com.calverex.smart.activator.search.result.R as ResultR
import com.calverex.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService
import com.solvivik.smart.tuya.service.BizBundleFamilyServiceImpl
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.VideoView
import com.calverex.smart.activator.core.kit.bean.CategoryDisplayBean
import com.calverex.smart.activator.device.guide.ui.activity.ConfigPlayVideoActivity
import com.calverex.smart.activator.panel.search.sub.search.SubDeviceConfigSearchActivity
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.api.start.LauncherApplicationAgent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.ActivatorRequest
import unnamed.ActiveInterceptor
import unnamed.LeScanManager
import unnamed.ProductInfoCache
import unnamed.TimeZoneUtils
import unnamed.ThingActivateConfigExt
import android.graphics.Bitmap
import android.graphics.Color
import androidx.camera.view.CameraController
import com.calverex.smart.activator.core.kit.bean.LinkModeMiniProgramBean
import com.calverex.smart.activator.device.guide.ui.activity.DeviceQRCodeConfigActivity
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.mlkit.qrcode.activity.CaptureActivity
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Device activation: category catalogue, scans, activation by mode, maintenance and Matter codes. */
@RunWith(RobolectricTestRunner::class)
class DeviceActivationTest {

    private lateinit var home: HomeBean

    @Before
    fun setUp() {
        ThingCloudStore.get().reset()
        ThingActivatorCloud.reset()
        ThingHomeSdk.init(RuntimeEnvironment.getApplication())
        // The app's start initialises the image library before any screen shows.
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(RuntimeEnvironment.getApplication())
        home = ThingCloudStore.get().createHome("Home", 0.0, 0.0, "", listOf("Living room"))
        ThingActivatorCloud.putProduct("pid_socket", "Smart socket", "icon://socket", "cz")
        ThingActivatorCoreKit.getCommonBizOpt().cleanMemoryCache()
    }

    @After
    fun tearDown() {
        // Nothing is left in front of the stand-in camera.
        CameraController.holdInFront(null)
    }

    private fun idleUntil(done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
    }

    private fun token(): String {
        var token: String? = null
        ThingActivatorCoreKit.getCommonBizOpt().getTokenByRelation(home.homeId, object : IResultResponse<String?> {
            override fun onSuccess(result: String?) {
                token = result
            }

            override fun onError(errorCode: String?, errorMsg: String?) = throw AssertionError(errorMsg)
        })
        idleUntil { token != null }
        return token!!
    }

    private class Results : IThingDeviceActiveListener {
        val success = ArrayList<DeviceBean>()
        val errors = ArrayList<ThingDeviceActiveErrorBean>()
        val limited = ArrayList<ThingDeviceActiveLimitBean>()
        override fun onFind(devId: String) {}
        override fun onBind(devId: String) {}
        override fun onActiveSuccess(deviceBean: DeviceBean) {
            success.add(deviceBean)
        }

        override fun onActiveError(errorBean: ThingDeviceActiveErrorBean) {
            errors.add(errorBean)
        }

        override fun onActiveLimited(limitBean: ThingDeviceActiveLimitBean) {
            limited.add(limitBean)
        }
    }

    private fun ezBuilder(token: String, listener: IThingDeviceActiveListener) = ThingDeviceActiveBuilder()
        .setActiveModel(ThingDeviceActiveModeEnum.EZ)
        .setContext(RuntimeEnvironment.getApplication())
        .setSsid("HomeWifi").setPassword("secret").setToken(token).setTimeOut(5)
        .setListener(listener)

    @Test
    fun categoryCatalogueComesFromTheCloudThenFromTheCaches() {
        val messages = ArrayList<Message>()
        val model = NDeviceTypeModel(RuntimeEnvironment.getApplication(), SafeHandler { messages.add(Message.obtain(it)); true })
        model.requestCategoryLevel1Data()
        idleUntil { messages.isNotEmpty() }
        assertEquals(NDeviceTypeModel.MSG_QUERY_LEVEL_1_CATEGORY_SUCC, messages[0].what)
        @Suppress("UNCHECKED_CAST")
        val level1 = (messages[0].obj as Result).obj as List<CategoryLevelOneBean>
        assertEquals(listOf("electrician", "lighting"), level1.map { it.level1Code })
        assertEquals("Socket", model.getMemoryCacheCategoryLevel2Data("electrician", 0)!![0].name)
        assertEquals(8, model.getMemoryCacheCableGatewayBean()!!.linkModes[0].linkMode)
        // The memory cache goes; the disk cache written by the cloud answer still serves.
        model.cleanMemoryCache()
        assertNull(model.getMemoryCacheCategoryLevel2Data("electrician", 0))
        assertEquals("Socket", model.getCacheCategoryLevel2Data("electrician", 0)!![0].name)
        assertEquals("gw_wired", model.getCacheCableGatewayBean()!!.bizValue)
        // A level-three detail the cloud does not know is reported as the category failure.
        messages.clear()
        model.requestCategoryLevel3DataDetail(CategoryLevelThirdBean(), 0, "no_such_category")
        idleUntil { messages.isNotEmpty() }
        assertEquals(NDeviceTypeModel.MSG_QUERY_CATEGORY_FAIL, messages[0].what)
    }

    @Test
    fun bluetoothScanStreamsFoundDevicesUntilStopped() {
        ThingActivatorCloud.putInPairingMode(PairingDevice("ble-1", "BLE", "pid_socket", null))
        val found = ArrayList<ThingActivatorScanDeviceBean>()
        var finished = false
        val scans = ThingActivatorCoreKit.getScanDeviceManager()
        // The caller's list of kinds is read-only: stopping the scan must leave it alone.
        val key = scans.startBlueToothDeviceSearch(60_000, listOf(ScanType.SINGLE), object : ThingActivatorScanCallback {
            override fun deviceFound(deviceBean: ThingActivatorScanDeviceBean) {
                found.add(deviceBean)
            }

            override fun deviceRepeat(deviceBean: ThingActivatorScanDeviceBean) {}
            override fun deviceUpdate(deviceBean: ThingActivatorScanDeviceBean) {}
            override fun scanFailure(failureBean: ThingActivatorScanFailureBean) {}
            override fun scanFinish() {
                finished = true
            }
        })
        idleUntil { found.isNotEmpty() }
        assertEquals("ble-1", found.single().uniqueId)
        assertEquals("Smart socket", found.single().name)
        assertEquals(ThingDeviceActiveModeEnum.SINGLE_BLE, found.single().supprotActivatorTypeList[0])
        scans.stopScan(key)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(61))
        assertTrue("a stopped scan never times out", !finished)

        // The scanned device then activates over Bluetooth into the home.
        val results = Results()
        ThingActivatorCoreKit.getActiveManager().newThingActiveManager().startActive(
            ThingDeviceActiveBuilder().setActiveModel(ThingDeviceActiveModeEnum.SINGLE_BLE)
                .setActivatorScanDeviceBean(found.single()).setRelationId(home.homeId).setTimeOut(5)
                .setListener(results)
        )
        idleUntil { results.success.isNotEmpty() }
        assertEquals("ble-1", results.success.single().uuid)
        assertEquals(listOf("ble-1"), ThingCloudStore.get().getHome(home.homeId).deviceList.map { it.uuid })
    }

    @Test
    fun bluetoothListenerStartsItsScanAgainWhenTheScanStops() {
        ThingActivatorCloud.putInPairingMode(PairingDevice("ble-1", "BLE", "pid_socket", null))
        val setting = LeScanSetting.Builder().setTimeout(60_000).addScanType(ScanType.SINGLE).build()
        val seen = ArrayList<String>()
        val listener = object : ThingBleScanResponse() {
            override fun onResult(scanDeviceBean: ScanDeviceBean) {
                seen.add(scanDeviceBean.uuid)
            }

            override fun onScanStop(stopMsg: String) = LeScanManager.startScan(setting, this)
        }
        LeScanManager.startScan(setting, listener)
        idleUntil { seen.isNotEmpty() }
        // The scan ends; the listener starts it again from its stop message and hears the device anew.
        ThingActivatorDeviceCoreKit.BleOperator.endScan()
        idleUntil { seen.size == 2 }
        assertEquals(listOf("ble-1", "ble-1"), seen)
        LeScanManager.removeScanResponse(listener)
    }

    @Test
    fun ezActivationBindsTheDeviceIntoTheHomeOfTheToken() {
        ThingActivatorCloud.putInPairingMode(PairingDevice("ez-1", "EZ", "pid_socket", null))
        val results = Results()
        ThingActivatorCoreKit.getActiveManager().newThingActiveManager().startActive(ezBuilder(token(), results))
        idleUntil { results.success.isNotEmpty() }
        val device = results.success.single()
        assertEquals("Smart socket", device.name)
        assertEquals(listOf(device.devId), ThingCloudStore.get().getHome(home.homeId).deviceList.map { it.devId })
    }

    @Test
    fun aBluetoothDeviceAddedByItsCodeGetsNoTimeOutAfterItsSuccess() {
        ThingActivatorCloud.putInPairingMode(PairingDevice("qr-ble-1", "BLE", "pid_socket", null))
        val results = Results()
        ThingActivatorCoreKit.getActiveManager().newThingActiveManager().startActive(ThingDeviceActiveBuilder()
            .setActiveModel(ThingDeviceActiveModeEnum.BT_QRCODE).setContext(RuntimeEnvironment.getApplication())
            .setRelationId(home.homeId).setUuid("qr-ble-1").setTimeOut(1).setListener(results))
        idleUntil { results.success.isNotEmpty() }
        assertEquals("Smart socket", results.success.single().name)
        // The one-second countdown runs out while this waits.
        idleUntil { results.errors.isNotEmpty() }
        assertTrue(results.errors.isEmpty())
    }

    @Test
    fun activationErrorsAndLimitsReachTheListener() {
        ThingActivatorCloud.putInPairingMode(PairingDevice("ez-2", "EZ", "pid_socket", null))
        val manager = ThingActivatorCoreKit.getActiveManager().newThingActiveManager()
        // A token this cloud never issued.
        val wrong = Results()
        manager.startActive(ezBuilder("AYforged0000token", wrong))
        idleUntil { wrong.errors.isNotEmpty() }
        assertEquals(ThingActivatorCloud.ERR_TOKEN, wrong.errors.single().errCode)
        assertEquals(ThingDeviceActiveModeEnum.EZ, wrong.errors.single().mode)
        // Missing Wi-Fi name: rejected before the SDK is asked.
        val invalid = Results()
        manager.startActive(ezBuilder(token(), invalid).setSsid(""))
        idleUntil { invalid.errors.isNotEmpty() }
        assertEquals("1001", invalid.errors.single().errCode)
        // A device already bound in another home comes back as limited, once.
        val other = ThingCloudStore.get().createHome("Other", 0.0, 0.0, "", emptyList())
        ThingActivatorCloud.bind(PairingDevice("ez-2", "EZ", "pid_socket", null), other.homeId)
        ThingActivatorCloud.putInPairingMode(PairingDevice("ez-2", "EZ", "pid_socket", null))
        val limited = Results()
        manager.startActive(ezBuilder(token(), limited))
        idleUntil { limited.limited.isNotEmpty() }
        assertEquals(ThingActivatorCloud.ALREADY_BIND, limited.limited.single().errorCode)
        assertEquals(ThingDeviceActiveModeEnum.EZ, limited.limited.single().mode)
        assertTrue(limited.success.isEmpty())
    }

    @Test
    fun aScannedDeviceWithNoCachedDiscoveryIsRejected() {
        val results = Results()
        ThingActivatorCoreKit.getActiveManager().newThingActiveManager().startActive(ThingDeviceActiveBuilder()
            .setActiveModel(ThingDeviceActiveModeEnum.BLE_WIFI).setContext(RuntimeEnvironment.getApplication())
            .setSsid("HomeWifi").setPassword("secret").setRelationId(home.homeId).setListener(results)
            .setActivatorScanDeviceBean(ThingActivatorScanDeviceBean("lamp-9", "Desk lamp", null, mutableListOf(), mutableListOf())))
        idleUntil { results.errors.isNotEmpty() }
        assertEquals("1001", results.errors.single().errCode)
    }

    /** A custom link placed before a mode's activator: counts what passes through it. */
    private class Probe : ActiveInterceptor() {
        var events = 0
        var stops = 0
        override fun onEvent(event: ActivatorRequest) {
            events++
            forwardRequest(event)
        }

        override fun intercept() {
            stops++
            proceed()
        }
    }

    @Test
    fun registeredInterceptorsRunAroundTheModeActivator() {
        ThingActivatorCloud.putInPairingMode(PairingDevice("ez-3", "EZ", "pid_socket", null))
        val before = Probe()
        ThingActivateConfigExt.registerChain(ThingDeviceActiveModeEnum.EZ, before, null)
        try {
            val results = Results()
            val manager = ThingActivatorCoreKit.getActiveManager().newThingActiveManager()
            manager.startActive(ezBuilder(token(), results))
            idleUntil { results.success.isNotEmpty() }
            assertEquals(1, before.events)
            assertEquals("ez-3", results.success.single().uuid)
            manager.stopActive()
            assertEquals(1, before.stops)
        } finally {
            ThingActivateConfigExt.unRegisterChain(ThingDeviceActiveModeEnum.EZ)
        }
    }

    @Test
    fun resetDeviceListTurnsTokensIntoIdsAndResetsTheDevices() {
        val device = ThingActivatorCloud.bind(PairingDevice("nb-1", "NB", "pid_socket", null), home.homeId)
        // A token shorter than ten characters aborts the whole reset.
        ThingActivatorCoreKit.getActiveManager().resetDeviceList(listOf("AY123"), listOf(device.devId))
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(ThingCloudStore.get().getDevice(device.devId))
        ThingActivatorCoreKit.getActiveManager().resetDeviceList(listOf("AY12345678secret"), listOf(device.devId))
        idleUntil { ThingCloudStore.get().getDevice(device.devId) == null }
        assertNull(ThingCloudStore.get().getDevice(device.devId))
        assertTrue(ThingCloudStore.get().getHome(home.homeId).deviceList.isEmpty())
    }

    @Test
    fun matterSetupCodesOfBothFormsAreReadAndTheDeviceOfTheirDiscriminatorIsAdded() {
        ThingActivatorCloud.putInPairingMode(PairingDevice("mt-1", "MATTER", "pid_socket", "Matter plug").apply { discriminator = 3840 })
        val matter = ThingActivatorCoreKit.getMatterOperateManager()
        assertTrue(matter.isSupportMatter())
        // The manual code carries the discriminator's upper four bits, the QR code all twelve.
        val manual = matter.checkMatterCodeInvalid("3497-011-2332")!!
        assertEquals(15 to 20202021L, manual.discriminator.value to manual.setupPinCode)
        val qr = matter.checkMatterCodeInvalid("MT:-24J042C00KA0648G00")!!
        assertEquals(listOf(3840, 0xFFF1, 0x8001), listOf(qr.discriminator.value, qr.vendorId, qr.productId))
        assertEquals(20202021L, qr.setupPinCode)
        // A wrong check digit, or a payload that is cut short, is not a setup code.
        assertNull(matter.checkMatterCodeInvalid("34970112331"))
        assertNull(matter.checkMatterCodeInvalid("MT:-24J042C00KA"))
        // The plug answers to the manual code, which names it by its discriminator.
        val results = Results()
        ThingActivatorCoreKit.getActiveManager().newThingActiveManager().startActive(
            ThingDeviceActiveBuilder().setActiveModel(ThingDeviceActiveModeEnum.MATTER).setRelationId(home.homeId)
                .setTimeOut(5).setListener(results).apply { matterPayload = manual }
        )
        idleUntil { results.success.isNotEmpty() }
        assertEquals(listOf("Matter plug"), ThingCloudStore.get().getHome(home.homeId).deviceList.map { it.name })
    }

    @Test
    fun productIdsStartingWithKeyAreCachedPerDevice() {
        val info = com.calverex.smart.activator.core.kit.bean.ProductInfoBean()
        ProductInfoCache.putProductInfo("keyA1", "B2", info)
        ProductInfoCache.putProductInfo("pid9", "B2", info)
        assertNull(ProductInfoCache.getProductInfo("keyA1"))
        assertEquals(info, ProductInfoCache.getProductInfo("keyA1B2"))
        assertEquals(info, ProductInfoCache.getProductInfo("pid9"))
    }

    /** The Wi-Fi input plug-in as the activation host finds it by its service name. */
    private class WifiInputPlugin : ActivatorInputWifiService(), IMesosphereLaunchPlugin {
        val launched = ArrayList<IMesosphereBean>()
        override fun launch(context: Context, data: IMesosphereBean) {
            launched.add(data)
        }
    }

    @Test
    fun entranceServiceRoutesTheWifiInputToItsPlugin() {
        LauncherApplicationAgent.getInstance().attach(RuntimeEnvironment.getApplication())
        val plugin = WifiInputPlugin()
        MicroServiceManager.getInstance().registerService(ActivatorInputWifiService::class.java.name, plugin)
        val entrance = MicroServiceManager.getInstance()
            .findServiceByInterface<AbsActivatorEntranceService>(AbsActivatorEntranceService::class.java.name)
        var typed: Pair<String, String?>? = null
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        entrance.wifiOperateManager.startWifiChangeOperate(activity, "dev-9", object : IThingWifiInputOperateCallback {
            override fun wifiInfo(ssid: String, pwd: String?) {
                typed = ssid to pwd
            }
        })
        val data = plugin.launched.single() as MesosphereBean
        assertEquals(ActivatorPlugRouterName.INPUT_WIFI, data.actionName)
        assertEquals("dev-9", data.devId)
        // The plug-in hands the Wi-Fi back once; the callback is then dropped.
        InputWifiOpenTransit.callbackWifiChangeOperate("HomeWifi", "secret")
        InputWifiOpenTransit.callbackWifiChangeOperate("Other", null)
        assertEquals("HomeWifi" to "secret", typed)
    }

    @Test
    fun nearbyDevicesPopUpFromTheEntranceServiceAndClosingStopsTheScan() {
        LauncherApplicationAgent.getInstance().attach(RuntimeEnvironment.getApplication())
        ThingActivatorCloud.putInPairingMode(PairingDevice("ble-7", "BLE", "pid_socket", null))
        // The host's home page scans through the entrance service's discover manager.
        val discover = MicroServiceManager.getInstance()
            .findServiceByInterface<AbsActivatorEntranceService>(AbsActivatorEntranceService::class.java.name)
            .discoverManager
        discover.startScan(object : IResponse {})
        val manager = ThingDeviceDiscoverManager.getInstance()
        idleUntil { manager.currentData.isNotEmpty() }
        val homeScreen = Robolectric.buildActivity(Activity::class.java).setup().get()
        discover.popResponseView(homeScreen)
        val started = shadowOf(homeScreen).nextStartedActivity
        assertEquals(ThingDeviceDiscoverActivity::class.java.name, started.component!!.className)
        val popup = Robolectric.buildActivity(ThingDeviceDiscoverActivity::class.java, started).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("1 devices found nearby", popup.findViewById<TextView>(DiscoverR.id.tv_title).text.toString())
        val row = popup.findViewById<RecyclerView>(DiscoverR.id.rv_blue_list).getChildAt(0) as ViewGroup
        assertEquals("Smart socket", (row.getChildAt(1) as TextView).text.toString())
        // Closing the popup stops the scan: a device that turns up later is not listed.
        popup.findViewById<View>(DiscoverR.id.img_close).performClick()
        assertTrue(popup.isFinishing)
        ThingActivatorCloud.putInPairingMode(PairingDevice("ble-8", "BLE", "pid_socket", null))
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5))
        assertEquals(listOf("ble-7"), manager.currentData.map { it.uniqueId })
    }

    @Test
    fun subDeviceRoomChoiceGivesTheDevicesBeingAddedTheirRoom() {
        LauncherApplicationAgent.getInstance().attach(RuntimeEnvironment.getApplication())
        val services = MicroServiceManager.getInstance()
        val saved = services.findServiceByInterface<Any>(AbsFamilyService::class.java.name)
        services.registerService(AbsFamilyService::class.java.name, object : AbsFamilyService() {
            override fun getCurrentHomeId() = home.homeId
            override fun shiftCurrentFamily(homeId: Long, homeName: String?) {}
            override fun getHomeDetail(callback: IThingHomeResultCallback?, fromCloud: Boolean) {}
        })
        try {
            val device = ThingDisplayActiveBean()
            val data = MesosphereBean(ActivatorPlugRouterName.PANEL_SEARCH).apply {
                deviceDisplayList = listOf(device)
                extraData["isSupportRoomSelect"] = true
            }
            val intent = Intent(RuntimeEnvironment.getApplication(), SubDeviceSelectRoomActivity::class.java)
                .putExtra("mesosphereBean", data)
            val screen = Robolectric.buildActivity(SubDeviceSelectRoomActivity::class.java, intent).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            // Without a whole-house module the rooms are the current home's own.
            val row = screen.findViewById<RecyclerView>(PanelR.id.rcvRoomGroups).getChildAt(0) as TextView
            assertEquals("Living room", row.text.toString())
            row.performClick()
            screen.findViewById<View>(PanelR.id.btnDone).performClick()
            assertEquals("Living room", device.deviceRoomName)
            assertEquals(home.rooms.single().roomId, ActivatorContext.mCurrentRoomId)
            assertTrue(!data.extraData.containsKey("isSupportRoomSelect"))
        } finally {
            saved?.let { services.registerService(AbsFamilyService::class.java.name, it) }
        }
    }

    @Test
    fun utcOffsetComesFromTheZoneNameWithAColon() {
        val saved = java.util.TimeZone.getDefault()
        try {
            java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("GMT+05:30"))
            assertEquals("+05:30", TimeZoneUtils.utcOffset)
            // A zone whose name carries no sign gives its own offset.
            java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("UTC"))
            assertEquals("+00:00", TimeZoneUtils.utcOffset)
        } finally {
            java.util.TimeZone.setDefault(saved)
        }
    }

    /** Runs [block] with the test's home as the current one, as the app's family service holds it. */
    private fun inCurrentHome(block: () -> Unit) {
        LauncherApplicationAgent.getInstance().attach(RuntimeEnvironment.getApplication())
        val services = MicroServiceManager.getInstance()
        val saved = services.findServiceByInterface<Any>(AbsBizBundleFamilyService::class.java.name)
        services.registerService(AbsBizBundleFamilyService::class.java.name,
            BizBundleFamilyServiceImpl().apply { shiftCurrentFamily(home.homeId, home.name) })
        try {
            block()
        } finally {
            saved?.let { services.registerService(AbsBizBundleFamilyService::class.java.name, it) }
        }
    }

    /** The guide's code page, opened for a scanned NB code as the guide opens it. */
    private fun codePageFor(uuid: String): Activity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ActivatorMesophereKit.launch(host, MesosphereBean(ActivatorPlugRouterName.DEVICE_GUIDE).apply {
            mode = ConfigModeEnum.NB.type
            this.uuid = uuid
        })
        return next(host)
    }

    @Test
    fun scannedNbCodeBindsTheDeviceIntoTheHome() = inCurrentHome {
        ThingActivatorCloud.putInPairingMode(PairingDevice("nb-1", "NB", "pid_socket", null))
        val page = codePageFor("nb-1")
        assertTrue(page is com.calverex.smart.activator.device.guide.ui.activity.DeviceQRCodeConfigActivity)
        val result = next(page) as SearchDeviceListActivity
        assertEquals(listOf("Smart socket"), result.allData.map { it.deviceName })
        assertEquals(listOf("Smart socket"), homeDeviceNames())
    }

    @Test
    fun scannedNbCodeOfNoWaitingDeviceShowsTheErrorAndBindsNothing() = inCurrentHome {
        codePageFor("nb-unknown")
        idleUntil { org.robolectric.shadows.ShadowToast.getLatestToast() != null }
        assertNotNull(org.robolectric.shadows.ShadowToast.getLatestToast())
        assertTrue(ThingCloudStore.get().getHome(home.homeId).deviceList.isEmpty())
    }

    @Test
    fun wifiEnteredInTheGuidePairsTheDeviceIntoTheHome() {
        LauncherApplicationAgent.getInstance().attach(RuntimeEnvironment.getApplication())
        val services = MicroServiceManager.getInstance()
        val saved = services.findServiceByInterface<Any>(AbsBizBundleFamilyService::class.java.name)
        services.registerService(AbsBizBundleFamilyService::class.java.name,
            BizBundleFamilyServiceImpl().apply { shiftCurrentFamily(home.homeId, home.name) })
        try {
            ThingActivatorCloud.putInPairingMode(PairingDevice("ez-9", "EZ", "pid_socket", null).apply {
                ssid = "HomeWifi"
                password = "secret"
            })
            // A category that pairs over Wi-Fi (EZ) or Bluetooth: the guide starts at the reset step.
            val category = CategoryLevelThirdBean().apply {
                name = "Socket"
                linkModes = listOf(0, 7).map { CategoryLinkModeBean().apply { linkMode = it } }
            }
            val host = Robolectric.buildActivity(Activity::class.java).setup().get()
            ModuleBridge.launch(host, ConfigModeEnum.EZ.type, category)
            val guide = Robolectric.buildActivity(ActivatorResetActivity::class.java, shadowOf(host).nextStartedActivity)
                .setup().get()
            fun page() = guide.supportFragmentManager.fragments.single().childFragmentManager.primaryNavigationFragment!!
            page().requireView().findViewById<View>(GuideR.id.btn_reset_next).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val wifi = page() as WifiInputFragment
            wifi.requireView().findViewById<EditText>(GuideR.id.et_wifi_ssid).setText("HomeWifi")
            wifi.requireView().findViewById<EditText>(GuideR.id.et_wifi_password).setText("secret")
            wifi.requireView().findViewById<View>(GuideR.id.btn_wifi_next).performClick()
            idleUntil { ThingCloudStore.get().getHome(home.homeId).deviceList.isNotEmpty() }
            assertEquals(listOf("Smart socket"), ThingCloudStore.get().getHome(home.homeId).deviceList.map { it.name })
            // The paired device is handed out of the guide to the search result.
            assertEquals(SearchDeviceListActivity::class.java.name, shadowOf(guide).nextStartedActivity.component!!.className)
        } finally {
            saved?.let { services.registerService(AbsBizBundleFamilyService::class.java.name, it) }
        }
    }

    @Test
    fun aHotspotDeviceIsAddedAfterSwitchingThePairingMode() = inCurrentHome {
        ThingActivatorCloud.putInPairingMode(PairingDevice("ap-1", "AP", "pid_socket", null))
        val category = CategoryLevelThirdBean().apply {
            name = "Socket"
            linkModes = listOf(0, 1).map { CategoryLinkModeBean().apply { linkMode = it } }
        }
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ModuleBridge.launch(host, -1, category)
        val guide = next(host) as ActivatorResetActivity
        fun page() = guide.supportFragmentManager.fragments.single().childFragmentManager.primaryNavigationFragment!!.requireView()
        page().findViewById<View>(GuideR.id.tv_wifi_switch_way).performClick()
        val ways = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
            .findViewById<RecyclerView>(GuideR.id.rvChangeConfigWay)
        ways.tap("Hotspot pairing")
        page().findViewById<EditText>(GuideR.id.et_wifi_ssid).setText("HomeWifi")
        page().findViewById<EditText>(GuideR.id.et_wifi_password).setText("secret")
        page().findViewById<View>(GuideR.id.btn_wifi_next).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        page().findViewById<View>(GuideR.id.btn_reset_next).performClick()
        idleUntil { homeDeviceNames().isNotEmpty() }
        assertEquals(listOf("Smart socket"), homeDeviceNames())
    }

    @Test
    fun gatewaySubDeviceSearchShowsTheFoundDevicesThenAsksTheirRoom() {
        LauncherApplicationAgent.getInstance().attach(RuntimeEnvironment.getApplication())
        val services = MicroServiceManager.getInstance()
        val saved = services.findServiceByInterface<Any>(AbsFamilyService::class.java.name)
        services.registerService(AbsFamilyService::class.java.name, object : AbsFamilyService() {
            override fun getCurrentHomeId() = home.homeId
            override fun shiftCurrentFamily(homeId: Long, homeName: String?) {}
            override fun getHomeDetail(callback: IThingHomeResultCallback?, fromCloud: Boolean) {}
        })
        try {
            ThingActivatorCloud.putProduct("pid_gw", "Gateway", "icon://gw", "wg2")
            ThingActivatorCloud.setSubRoomSupport("pid_gw", true)
            ThingActivatorCloud.putProduct("pid_sensor", "Door sensor", "icon://sensor", "mcs")
            val gateway = ThingActivatorCloud.bind(PairingDevice("gw-1", "GW", "pid_gw", null), home.homeId)
            ThingActivatorCloud.putInPairingMode(PairingDevice("sub-1", "SUB", "pid_sensor", null).apply { parentUuid = "gw-1" })
            // A Zigbee sub-device category, added through the gateway chosen for it.
            val category = CategoryLevelThirdBean().apply {
                name = "Door sensor"
                linkModes = listOf(CategoryLinkModeBean().apply { linkMode = ConfigModeEnum.ZIGSUB.type })
            }
            val host = Robolectric.buildActivity(Activity::class.java).setup().get()
            ModuleBridge.launch(host, ConfigModeEnum.ZIGSUB.type, category, gateway.devId)
            val guide = Robolectric.buildActivity(ActivatorResetActivity::class.java, shadowOf(host).nextStartedActivity)
                .setup().get()
            guide.supportFragmentManager.fragments.single().childFragmentManager.primaryNavigationFragment!!
                .requireView().findViewById<View>(GuideR.id.btn_reset_next).performClick()
            val search = Robolectric.buildActivity(SubDeviceConfigSearchActivity::class.java, shadowOf(guide).nextStartedActivity)
                .setup().get()
            val bubbles = search.findViewById<RelativeLayout>(PanelR.id.rlRectContainer)
            idleUntil { bubbles.childCount > 0 }
            assertEquals("Door sensor", (bubbles.getChildAt(0) as ViewGroup).getChildAt(1).let { (it as TextView).text.toString() })
            assertEquals(listOf("Gateway", "Door sensor"), ThingCloudStore.get().getHome(home.homeId).deviceList.map { it.name })
            search.findViewById<View>(PanelR.id.btnComplete).performClick()
            // The gateway's product lets its sub-devices take a room: the room choice comes next.
            val next = shadowOf(search).nextStartedActivity
            assertEquals(SubDeviceSelectRoomActivity::class.java.name, next.component!!.className)
            val handed = next.getSerializableExtra("mesosphereBean") as MesosphereBean
            assertEquals(listOf("Door sensor"), handed.deviceDisplayList!!.map { it.deviceName })
        } finally {
            saved?.let { services.registerService(AbsFamilyService::class.java.name, it) }
        }
    }

    @Test
    fun resetStepPlaysTheCategorysResetVideo() {
        LauncherApplicationAgent.getInstance().attach(RuntimeEnvironment.getApplication())
        val url = "https://video.example/reset-ez.mp4"
        val category = CategoryLevelThirdBean().apply {
            name = "Socket"
            linkModes = listOf(0, 7).map { CategoryLinkModeBean().apply { linkMode = it } }
            display = CategoryDisplayBean().apply { ezVideoUrl = url }
        }
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ModuleBridge.launch(host, ConfigModeEnum.EZ.type, category)
        val guide = Robolectric.buildActivity(ActivatorResetActivity::class.java, shadowOf(host).nextStartedActivity)
            .setup().get()
        guide.supportFragmentManager.fragments.single().childFragmentManager.primaryNavigationFragment!!
            .requireView().findViewById<View>(GuideR.id.tv_reset_video).performClick()
        val started = shadowOf(guide).nextStartedActivity
        assertEquals(url, started.getStringExtra(ConfigPlayVideoActivity.VIDEO_URL))
        val player = Robolectric.buildActivity(ConfigPlayVideoActivity::class.java, started).setup().get()
        val video = player.findViewById<VideoView>(GuideR.id.videoPlayView)
        assertEquals(url, shadowOf(video).videoURIString)
        val playing = video.isPlaying
        player.findViewById<View>(GuideR.id.ivPlayOrStop).performClick()
        assertEquals(!playing, video.isPlaying)
    }

    /** A signed-in start: the main screen of a user with one home, with [around] the phone what the test puts there. */
    private fun signedInMainScreen(around: () -> Unit = {}): com.solvivik.smart.home.activity.MainActivity {
        val app = RuntimeEnvironment.getApplication()
        com.solvivik.smart.utils.ToastUtil.init(app)
        com.solvivik.smart.utils.SharedPreferenceUtil.getInstance().setContext(app)
        ThingCloudStore.get().register("1", "owner@example.com", "secret", true)
        ThingHomeSdk.getUserInstance().loginWithEmail("1", "owner@example.com", "secret", object : com.calverex.smart.android.user.api.ILoginCallback {
            override fun onSuccess(user: com.calverex.smart.android.user.bean.User?) {}
            override fun onError(code: String?, error: String?) = throw AssertionError(error)
        })
        around()
        com.solvivik.smart.utils.SharedPreferenceUtil.getInstance().put("ConsentPrivacy", true)
        com.solvivik.smart.utils.SharedPreferenceUtil.getInstance().put("lastShowTime", System.currentTimeMillis())
        // The user granted what the add button asks for.
        com.solvivik.smart.UserGrants.grant(android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.READ_MEDIA_VIDEO,
            android.Manifest.permission.READ_MEDIA_AUDIO, android.Manifest.permission.CAMERA,
            android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION)
        val flash = Robolectric.buildActivity(com.solvivik.smart.user.FlashActivity::class.java).setup().get()
        val main = Robolectric.buildActivity(com.solvivik.smart.home.activity.MainActivity::class.java, shadowOf(flash).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return main
    }

    /** The screen [from] opened next, as the system would show it. */
    private fun next(from: Activity): Activity {
        var intent: Intent? = null
        idleUntil { (shadowOf(from).nextStartedActivity ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).also { intent = it } != null }
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(intent!!.component!!.className) as Class<Activity>, intent!!).setup().get()
    }

    /** Taps the row of the list that shows [text]. */
    private fun RecyclerView.tap(text: String) {
        idleUntil { (adapter?.itemCount ?: 0) > 0 }
        measure(0, 0)
        layout(0, 0, 1080, 4000)
        (0 until childCount).map { getChildAt(it) }.first { row ->
            (row as ViewGroup).let { g -> (0 until g.childCount).any { (g.getChildAt(it) as? TextView)?.text?.toString() == text } }
        }.performClick()
    }

    private fun homeDeviceNames() = ThingCloudStore.get().getHome(home.homeId).deviceList.map { it.name }

    @Test
    fun newUserAddsTwoWifiDevicesFromThePlusButtonAfterAWrongPassword() {
        val main = signedInMainScreen {
            listOf("ez-a", "ez-b").forEach {
                ThingActivatorCloud.putInPairingMode(PairingDevice(it, "EZ", "pid_socket", null).apply { ssid = "HomeWifi"; password = "secret" })
            }
        }
        main.findViewById<View>(com.solvivik.smart.home.R.id.ivAdd).performClick()
        val categories = next(main) as DeviceTypeListActivity
        categories.findViewById<RecyclerView>(com.calverex.smart.activator.device.list.R.id.rv_config_all_dms_rv_right).tap("Socket (Wi-Fi)")
        // A Wi-Fi-only category: the guide asks for the Wi-Fi, then shows the reset step, whose Next pairs.
        val guide = next(categories) as ActivatorResetActivity
        fun page() = guide.supportFragmentManager.fragments.single().childFragmentManager.primaryNavigationFragment!!
        fun pairWith(password: String) {
            val wifi = page().requireView()
            wifi.findViewById<EditText>(GuideR.id.et_wifi_ssid).setText("HomeWifi")
            wifi.findViewById<EditText>(GuideR.id.et_wifi_password).setText(password)
            wifi.findViewById<View>(GuideR.id.btn_wifi_next).performClick()
            idleUntil { page() is DeviceResetStepModeFragment }
            page().requireView().findViewById<View>(GuideR.id.btn_reset_next).performClick()
        }
        pairWith("wrong")
        idleUntil { org.robolectric.shadows.ShadowToast.getLatestToast() != null }
        assertEquals("the device could not join HomeWifi", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        // Back leads to the Wi-Fi page again, not out of the guide.
        guide.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(!guide.isFinishing && page() is WifiInputFragment)
        pairWith("secret")
        val result = next(guide) as SearchDeviceListActivity
        assertEquals(listOf("Smart socket", "Smart socket"), result.allData.map { it.deviceName })
        assertNull("both devices are handed over to one result screen", shadowOf(guide).nextStartedActivity)
        // Back on the main screen, its list shows both.
        result.onBackPressed()
        categories.onBackPressed()
        val list = main.findViewById<RecyclerView>(com.solvivik.tuya.R.id.recyclerView)
        idleUntil { list.adapter?.itemCount == 2 }
        assertEquals(2, list.adapter!!.itemCount)
        assertEquals(listOf("Smart socket", "Smart socket"), homeDeviceNames())
    }

    @Test
    fun newUserAddsTheBleWifiLampThatPopsUpNearby() {
        val main = signedInMainScreen {
            ThingActivatorCloud.putProduct("pid_lamp", "Desk lamp", "icon://lamp", "dj")
            ThingActivatorCloud.putInPairingMode(PairingDevice("lamp-1", "BLE_WIFI", "pid_lamp", null).apply { ssid = "HomeWifi"; password = "secret" })
        }
        // The home page's discovery finds the lamp and pops it up.
        val popup = next(main) as ThingDeviceDiscoverActivity
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("1 devices found nearby", popup.findViewById<TextView>(DiscoverR.id.tv_title).text.toString())
        popup.findViewById<View>(DiscoverR.id.btn_get_connect).performClick()
        val result = next(popup) as SearchDeviceListActivity
        assertEquals(listOf("Desk lamp"), result.allData.map { it.deviceName })
        // "Add all" asks for the Wi-Fi the lamp is to join.
        result.findViewById<View>(ResultR.id.btn_search_add_all).performClick()
        idleUntil { result.findViewById<View>(ResultR.id.ll_search_wifi_input).visibility == View.VISIBLE }
        result.findViewById<EditText>(ResultR.id.et_search_wifi_ssid).setText("HomeWifi")
        result.findViewById<EditText>(ResultR.id.et_search_wifi_password).setText("secret")
        result.findViewById<View>(ResultR.id.btn_search_wifi_confirm).performClick()
        idleUntil { result.allData.single().deviceState.name == "DEVICE_SUCCESS_STATE" }
        assertEquals(listOf("Desk lamp"), homeDeviceNames())
    }

    @Test
    fun newUserAddsAWiredGatewayFoundOnTheHomeNetwork() {
        val main = signedInMainScreen {
            ThingActivatorCloud.putProduct("pid_gw", "Gateway", "icon://gw", "wg2")
            ThingActivatorCloud.putInPairingMode(PairingDevice("gw-1", "GW", "pid_gw", null))
        }
        main.findViewById<View>(com.solvivik.smart.home.R.id.ivAdd).performClick()
        val categories = next(main) as DeviceTypeListActivity
        categories.findViewById<RecyclerView>(com.calverex.smart.activator.device.list.R.id.rv_config_all_dms_rv_right).tap("Gateway (wired)")
        val guide = next(categories) as ActivatorResetActivity
        guide.supportFragmentManager.fragments.single().childFragmentManager.primaryNavigationFragment!!
            .requireView().findViewById<View>(GuideR.id.btn_reset_next).performClick()
        // The plugged-in gateway is found on the network and added.
        val result = next(guide) as SearchDeviceListActivity
        idleUntil { result.allData.isNotEmpty() }
        assertEquals(listOf("Gateway"), result.allData.map { it.deviceName })
        result.findViewById<View>(ResultR.id.btn_search_add_all).performClick()
        idleUntil { result.allData.single().deviceState.name == "DEVICE_SUCCESS_STATE" }
        assertEquals(listOf("Gateway"), homeDeviceNames())
    }

    /** "+" on the main screen, then the category that shows [name]: the screen its guide opens with. */
    private fun addFromPlus(main: Activity, name: String): Pair<DeviceTypeListActivity, Activity> {
        main.findViewById<View>(com.solvivik.smart.home.R.id.ivAdd).performClick()
        val categories = next(main) as DeviceTypeListActivity
        categories.findViewById<RecyclerView>(com.calverex.smart.activator.device.list.R.id.rv_config_all_dms_rv_right).tap(name)
        return categories to next(categories)
    }

    /** Back from the result screen and the category list to the main screen, whose list shows [count] devices. */
    private fun backToMain(main: Activity, result: Activity, categories: Activity, count: Int) {
        result.onBackPressed()
        categories.onBackPressed()
        val list = main.findViewById<RecyclerView>(com.solvivik.smart.home.R.id.recyclerView)
        idleUntil { list.adapter?.itemCount == count }
        assertEquals(count, list.adapter!!.itemCount)
    }

    private fun View.withText(text: String): View = if (this is TextView && this.text.toString() == text) this
        else (this as ViewGroup).let { g -> (0 until g.childCount).firstNotNullOf { runCatching { g.getChildAt(it).withText(text) }.getOrNull() } }

    /** The code page's Scan with [code] held in front of the camera: the capture screen reads it and closes. */
    private fun scan(page: Activity, code: String) {
        val matrix = QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 200, 200)
        CameraController.holdInFront(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).apply {
            for (x in 0 until 200) for (y in 0 until 200) setPixel(x, y, if (matrix.get(x, y)) Color.BLACK else Color.WHITE)
        })
        page.findViewById<View>(GuideR.id.btn_qrcode_scan).performClick()
        val capture = next(page) as CaptureActivity
        idleUntil { capture.isFinishing }
        assertTrue(capture.isFinishing)
    }

    @Test
    fun newUserAddsTwoBluetoothSocketsFromThePlusButton() {
        val main = signedInMainScreen()
        listOf("ble-a", "ble-b").forEach { ThingActivatorCloud.putInPairingMode(PairingDevice(it, "BLE", "pid_socket", null)) }
        val (categories, guide) = addFromPlus(main, "Socket (Bluetooth)")
        (guide as ActivatorResetActivity).supportFragmentManager.fragments.single().childFragmentManager.primaryNavigationFragment!!
            .requireView().findViewById<View>(GuideR.id.btn_reset_next).performClick()
        // The search result finds the sockets around the phone and adds both.
        val result = next(guide) as SearchDeviceListActivity
        idleUntil { result.allData.size == 2 }
        result.findViewById<View>(ResultR.id.btn_search_add_all).performClick()
        idleUntil { result.allData.all { it.deviceState.name == "DEVICE_SUCCESS_STATE" } }
        assertEquals(listOf("Smart socket", "Smart socket"), homeDeviceNames())
        backToMain(main, result, categories, 2)
    }

    @Test
    fun newUserAddsAZigbeeSensorThroughTheGatewayChosenOfTheHomesTwo() {
        val main = signedInMainScreen {
            ThingActivatorCloud.putProduct("pid_gw", "Gateway", "icon://gw", "wg2")
            ThingActivatorCloud.setProtocolAttribute("pid_gw", 0x02)
            ThingActivatorCloud.bind(PairingDevice("gw-1", "GW", "pid_gw", "Hall gateway"), home.homeId)
            ThingActivatorCloud.bind(PairingDevice("gw-2", "GW", "pid_gw", "Garage gateway"), home.homeId)
            ThingActivatorCloud.putProduct("pid_sensor", "Door sensor", "icon://sensor", "mcs")
            ThingActivatorCloud.putInPairingMode(PairingDevice("sub-1", "SUB", "pid_sensor", null).apply { parentUuid = "gw-2" })
        }
        val (categories, guide) = addFromPlus(main, "Door sensor (Zigbee)")
        (guide as ActivatorResetActivity).supportFragmentManager.fragments.single().childFragmentManager.primaryNavigationFragment!!
            .requireView().findViewById<View>(GuideR.id.btn_reset_next).performClick()
        // Two gateways: the user picks the one the sensor is near.
        ShadowDialog.getLatestDialog().window!!.decorView.withText("Garage gateway").performClick()
        val search = next(guide) as SubDeviceConfigSearchActivity
        val bubbles = search.findViewById<RelativeLayout>(PanelR.id.rlRectContainer)
        idleUntil { bubbles.childCount > 0 }
        search.findViewById<View>(PanelR.id.btnComplete).performClick()
        val result = next(search) as SearchDeviceListActivity
        assertEquals(listOf("Door sensor"), result.allData.map { it.deviceName })
        val gw2 = ThingCloudStore.get().getHome(home.homeId).deviceList.first { it.name == "Garage gateway" }.devId
        assertEquals(gw2, ThingCloudStore.get().getHome(home.homeId).deviceList.first { it.name == "Door sensor" }.parentId)
        // The main screen lists the home's devices less sub-devices: the two gateways.
        backToMain(main, result, categories, 2)
    }

    @Test
    fun newUserScansAWrongCodeThenTheNbMetersCode() {
        val main = signedInMainScreen()
        ThingActivatorCloud.putProduct("pid_meter", "Water meter", "icon://meter", "nb")
        ThingActivatorCloud.putInPairingMode(PairingDevice("nb-meter-1", "NB", "pid_meter", null))
        val (categories, page) = addFromPlus(main, "Water meter (NB-IoT)")
        scan(page, "nb-meter-9")
        // A code that no waiting device has is refused with the answer about that code.
        val again = next(page) as DeviceQRCodeConfigActivity
        idleUntil { ShadowToast.getLatestToast() != null }
        assertEquals("no device nb-meter-9 is waiting to be bound", ShadowToast.getTextOfLatestToast())
        assertTrue(homeDeviceNames().isEmpty())
        scan(again, "nb-meter-1")
        val result = next(next(again)) as SearchDeviceListActivity
        assertEquals(listOf("Water meter"), result.allData.map { it.deviceName })
        assertEquals(listOf("Water meter"), homeDeviceNames())
        backToMain(main, result, categories, 1)
    }

    @Test
    fun newUserAddsAQrCodeLockByScanningItsCode() {
        val main = signedInMainScreen()
        ThingActivatorCloud.putProduct("pid_lock", "Smart lock", "icon://lock", "ms")
        ThingActivatorCloud.putInPairingMode(PairingDevice("lock-1", "QR", "pid_lock", null))
        val (categories, page) = addFromPlus(main, "Smart lock (QR code)")
        scan(page, "lock-1")
        // The code page hands the code to the search result, whose "Add all" adds the lock by it.
        val result = next(next(page)) as SearchDeviceListActivity
        result.findViewById<View>(ResultR.id.btn_search_add_all).performClick()
        idleUntil { result.allData.single().deviceState.name == "DEVICE_SUCCESS_STATE" }
        assertEquals(listOf("Smart lock"), homeDeviceNames())
        backToMain(main, result, categories, 1)
    }

    @Test
    fun newUserAddsAMatterDeviceByItsSetupCode() {
        val main = signedInMainScreen()
        ThingActivatorCloud.putInPairingMode(PairingDevice("mt-1", "MATTER", "pid_socket", "Matter plug").apply { discriminator = 3840 })
        val (categories, page) = addFromPlus(main, "Matter device (setup code)")
        scan(page, "MT:-24J042C00KA0648G00")
        val result = next(page) as SearchDeviceListActivity
        assertEquals(listOf("Matter plug"), result.allData.map { it.deviceName })
        assertEquals(listOf("Matter plug"), homeDeviceNames())
        backToMain(main, result, categories, 1)
    }

    @Test
    fun closingTheSubDeviceSearchWithoutItsStopEndsTheRipple() {
        val search = Robolectric.buildActivity(SubDeviceConfigSearchActivity::class.java).setup()
        val ripple = search.get().findViewById<RippleView>(PanelR.id.mRippleView)
        // The test looper plays the ripple to its end while the screen opens; "try again" starts it anew.
        search.get().onClickTryAgain()
        assertTrue(ripple.isRippleRunning)
        search.get().finish()
        search.pause().stop().destroy()
        assertFalse(ripple.isRippleRunning)
    }

    @Test
    fun theProductsLinkModeMiniProgramsComeFromTheCloud() {
        ThingActivatorCloud.setLinkModeMiniProgram("pid_socket", 7, "pages/ble/pair")
        var answer: List<LinkModeMiniProgramBean>? = null
        ThingActivatorCoreKit.getCommonBizOpt().getMiniProgramPathByPid("pid_socket", object : Business.ResultListener<ArrayList<LinkModeMiniProgramBean>> {
            override fun onSuccess(response: BusinessResponse?, result: ArrayList<LinkModeMiniProgramBean>?, apiName: String?) {
                answer = result
            }

            override fun onFailure(response: BusinessResponse?, result: ArrayList<LinkModeMiniProgramBean>?, apiName: String?) =
                throw AssertionError(response?.errorMsg)
        })
        idleUntil { answer != null }
        assertEquals(listOf(7 to "pages/ble/pair"), answer!!.map { it.linkMode to it.miniProgramPath })
    }
}
