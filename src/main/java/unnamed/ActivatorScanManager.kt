/*
 * Turns each kind of device search into a scan request and keeps one ScanDeviceManager running per
 * request. Each start method fills a ThingActivatorScanBuilder with exactly one
 * ThingActivatorScanType and that mode's inputs, then hands it to startScan. startScan wraps the
 * builder and callback in a new ThingActivatorScanKey, gets or creates the matching session in
 * scanSessions, starts it and returns the key as the caller's handle. stopPartScan passes a single
 * scan type on to that session, while stopScan stops the whole session and removes it from the
 * map. A null return means the request was rejected before any session was created.
 */
package unnamed

import android.content.Context

import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanKey
import com.calverex.smart.activator.core.kit.builder.ThingActivatorScanBuilder
import com.calverex.smart.activator.core.kit.callback.ThingActivatorScanCallback
import com.calverex.smart.activator.core.kit.constant.ThingActivatorScanType
import com.calverex.smart.activator.core.kit.inter.IThingActivatorScanDevice
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.activator.core.kit.utils.logd
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.core.kit.utils.logw
import com.calverex.smart.android.ble.api.ScanType

import java.util.concurrent.ConcurrentHashMap

/**
 * Singleton that tracks one ScanDeviceManager per ThingActivatorScanKey. A session stays in scanSessions
 * until stopScan removes it, so every returned key should eventually be passed to stopScan.
 */
object ActivatorScanManager : IThingActivatorScanDevice {

    /**
     * Shared by every start and stop call. Lookups depend on how ThingActivatorScanKey compares
     * keys, so the key instance returned by startScan is the dependable way to reach its session
     * again.
     */
    private val scanSessions = ConcurrentHashMap<ThingActivatorScanKey, ScanDeviceManager>()

    /**
     * Get-or-create: returns the stored manager for this key, or builds a new ScanDeviceManager,
     * stores it under the key and returns it.
     */
    private fun sessionFor(scanKey: ThingActivatorScanKey): ScanDeviceManager =
        scanSessions[scanKey]
            ?: ScanDeviceManager().also { scanSessions[scanKey] = it }

    /**
     * 蓝牙搜索
     * @param millisTimeOut 搜索时间
     * @param scanTypeList 不同的蓝牙搜索设备类型的扫描策略
     * @param thingActivatorScanCallback 搜索过程中事件回调
     */
    override fun startBlueToothDeviceSearch(
        millisTimeOut: Long,
        scanTypeList: List<ScanType>,
        thingActivatorScanCallback: ThingActivatorScanCallback
    ): ThingActivatorScanKey? {
        // Only the Bluetooth search sets a device-type list. The overall scan type is fixed to
        // BLUETOOTH, and scanTypeList picks the Bluetooth strategy for each device type.
        val scanBuilder = ThingActivatorScanBuilder()
            .setBlueScanDeviceTypeList(scanTypeList)
            .setScanTypeList(arrayListOf(ThingActivatorScanType.BLUETOOTH))
            .setMillisTimeOut(millisTimeOut)
        // Delegates to the shared entry point, so the returned key is null only if the type list
        // were empty, which cannot happen here.
        return startScan(scanBuilder, thingActivatorScanCallback)
    }

    /**
     * EZ模式搜索
     * @param context 上下文
     * @param ssid WiFi名称
     * @param pwd WiFi密码
     * @param token 配网token
     * @param millisTimeOut 搜索时间
     * @param thingActivatorScanCallback 搜索过程中事件回调
     */
    override fun startEzDeviceSearch(
        context: Context,
        ssid: String,
        pwd: String?,
        token: String,
        millisTimeOut: Long,
        thingActivatorScanCallback: ThingActivatorScanCallback
    ): ThingActivatorScanKey? {
        // EZ mode needs a Context, the SSID, the token and the password, which may be null. All
        // are passed to the builder unchanged.
        val scanBuilder = ThingActivatorScanBuilder()
            .setScanTypeList(arrayListOf(ThingActivatorScanType.EZ))
            .setContext(context)
            .setMillisTimeOut(millisTimeOut)
            .setSSid(ssid)
            .setPwd(pwd)
            .setToken(token)
        return startScan(scanBuilder, thingActivatorScanCallback)
    }

    /**
     * 免密码设备搜索
     * @param context 上下文
     * @param devIdList ID列表
     * @param token 配网token
     * @param millisTimeOut 搜索时间
     * @param thingActivatorScanCallback 搜索过程中事件回调
     */
    override fun startFreePwdDeviceSearch(
        context: Context,
        devIdList: List<String>?,
        token: String,
        millisTimeOut: Long,
        thingActivatorScanCallback: ThingActivatorScanCallback
    ): ThingActivatorScanKey? {
        // isNullOrEmpty treats a null list and an empty list alike. Either way the method returns
        // null, no key or session is created, and the callback is not called here.
        if (devIdList.isNullOrEmpty()) {
            loge("startFreePwdDeviceSearch need devIdList !!!")
            return null
        }
        val scanBuilder = ThingActivatorScanBuilder()
            .setScanTypeList(arrayListOf(ThingActivatorScanType.FREE_PWD))
            .setContext(context)
            .setMillisTimeOut(millisTimeOut)
            .setToken(token)
            .setFreePwdIdList(devIdList)
        return startScan(scanBuilder, thingActivatorScanCallback)
    }

    /**
     * 网关路由器搜索
     * @param context 上下文
     * @param token 配网token
     * @param devIdList ID列表
     * @param millisTimeOut 搜索时间
     * @param thingActivatorScanCallback 搜索过程中事件回调
     */
    override fun startGatewayRouterDeviceSearch(
        context: Context,
        token: String,
        devIdList: List<String>,
        millisTimeOut: Long,
        thingActivatorScanCallback: ThingActivatorScanCallback
    ): ThingActivatorScanKey? {
        // Unlike the free-password and lightning searches, this list is non-null by signature and
        // is not checked for emptiness before scanning.
        val scanBuilder = ThingActivatorScanBuilder()
            .setScanTypeList(arrayListOf(ThingActivatorScanType.GW_ROUTER))
            .setContext(context)
            .setToken(token)
            .setMillisTimeOut(millisTimeOut)
            .setGwRouterIdList(devIdList)
        return startScan(scanBuilder, thingActivatorScanCallback)
    }

    /**
     * 网关子设备搜索
     * @param gatewayId 网关ID
     * @param millisTimeOut 搜索时间
     * @param thingActivatorScanCallback 搜索过程中事件回调
     */
    override fun startGatewaySubDeviceSearch(
        gatewayId: String,
        millisTimeOut: Long,
        thingActivatorScanCallback: ThingActivatorScanCallback
    ): ThingActivatorScanKey? {
        // Sub-device search needs only the gateway id and the timeout, with no Context.
        val scanBuilder = ThingActivatorScanBuilder()
            .setScanTypeList(arrayListOf(ThingActivatorScanType.SUB))
            .setMillisTimeOut(millisTimeOut)
            .setGwId(gatewayId)
        return startScan(scanBuilder, thingActivatorScanCallback)
    }

    /**
     * 闪电配网设备搜索
     * @param devIdList ID列表
     * @param millisTimeOut 搜索时间
     * @param thingActivatorScanCallback 搜索过程中事件回调
     */
    override fun startLightningDeviceSearch(
        devIdList: List<String>?,
        millisTimeOut: Long,
        thingActivatorScanCallback: ThingActivatorScanCallback
    ): ThingActivatorScanKey? {
        // Same guard as the free-password search: a null or empty id list returns null and creates
        // no session.
        if (devIdList.isNullOrEmpty()) {
            loge("startLightningDeviceSearch need devIdList !!!")
            return null
        }
        val scanBuilder = ThingActivatorScanBuilder()
            .setScanTypeList(arrayListOf(ThingActivatorScanType.LIGHTNING))
            .setMillisTimeOut(millisTimeOut)
            .setLightningIdList(devIdList)
        return startScan(scanBuilder, thingActivatorScanCallback)
    }

    /**
     * 局域网网关设备搜索
     * @param millisTimeOut 搜索时间
     * @param thingActivatorScanCallback 搜索过程中事件回调
     */
    override fun startLocalGatewayDeviceSearch(
        millisTimeOut: Long,
        thingActivatorScanCallback: ThingActivatorScanCallback
    ): ThingActivatorScanKey? {
        // Local gateway search carries only the scan type and the timeout.
        val scanBuilder = ThingActivatorScanBuilder()
            .setScanTypeList(arrayListOf(ThingActivatorScanType.LOCAL_GATEWAY))
            .setMillisTimeOut(millisTimeOut)
        return startScan(scanBuilder, thingActivatorScanCallback)
    }

    /**
     * Matter 设备搜索
     * @param millisTimeOut 搜索时间 毫秒值
     * @param thingActivatorScanCallback 搜索过程中事件回调
     */
    override fun startMatterDeviceSearch(
        millisTimeOut: Long,
        thingActivatorScanCallback: ThingActivatorScanCallback
    ): ThingActivatorScanKey? {
        // Matter search also carries only the scan type and the timeout; the timeout is in
        // milliseconds.
        val scanBuilder = ThingActivatorScanBuilder()
            .setScanTypeList(arrayListOf(ThingActivatorScanType.MATTER))
            .setMillisTimeOut(millisTimeOut)
        return startScan(scanBuilder, thingActivatorScanCallback)
    }

    /**
     * 扫描方法
     */
    override fun startScan(
        scanBuilder: ThingActivatorScanBuilder,
        scanCallback: ThingActivatorScanCallback
    ): ThingActivatorScanKey? {
        // 过滤扫描类型(required)
        if (scanBuilder.scanTypeList.isNullOrEmpty()) {
            // The helper methods above always set one type, so this branch is reached only when a
            // caller passes its own builder to startScan without any types.
            loge("thingActivatorScanBuilder.scanTypeList", this::class.java.simpleName)
            return null
        }
        logi(
            "------------- realStartScan ------------" + " : "
                    + scanBuilder.scanTypeList, this::class.java.simpleName
        )
        // Every call creates a new key from the builder and callback. The key both identifies the
        // session in scanSessions and is what the caller must later pass to stop it.
        val realScanKey =
            ThingActivatorScanKey(scanBuilder, scanCallback)
        // The session is stored in the map before it starts, so it is registered even if startScan
        // on it never returns normally.
        val session = sessionFor(realScanKey)
        session.startScan(realScanKey)
        return realScanKey
    }


    /**
     * 停止部分类型搜索
     * @param scanKey 扫描对应的key
     * @param scanType 扫描的类型
     */
    override fun stopPartScan(
        scanKey: ThingActivatorScanKey?,
        scanType: ThingActivatorScanType
    ) {
        if (scanKey == null) {
            logd(
                "stopScan failure , scanKey is null !!! ",
                this::class.java.simpleName
            )
            return
        }
        // An unknown key is silently ignored. The session stays in scanSessions even after its
        // last type is stopped this way, so stopScan is still needed to remove it.
        scanSessions[scanKey]?.stopScanType(scanType)
    }

    override fun stopScan(scanKey: ThingActivatorScanKey?) {
        if (scanKey == null) {
            logd(
                "stopScan failure , scanKey is null !!! ",
                this::class.java.simpleName
            )
            return
        }
        // Unlike stopPartScan, an unknown key here is logged as a warning instead of being
        // ignored.
        val session = scanSessions[scanKey]
        if (session == null) {
            logw("remove failure,dont has this scankey!")
        } else {
            // The session is stopped before its entry is removed, so a running scan is never left
            // without its map entry.
            session.stopScan()
            scanSessions.remove(scanKey)
            logi("remove success !!!," + scanSessions)
        }
    }

}
