package com.calverex.smart.activator.search.result.ui.control

import android.content.Context

import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanFailureBean
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanKey
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveErrorBean
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.builder.ThingActivatorScanBuilder
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.callback.ThingActivatorScanCallback
import com.calverex.smart.activator.core.kit.constant.ThingActivatorScanType
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.listener.IResultResponse
import com.calverex.smart.activator.core.kit.listener.IThingDeviceActiveListener
import com.calverex.smart.activator.core.kit.active.inter.IThingActiveManager
import com.calverex.smart.activator.search.result.plug.api.bean.ThingDisplayActiveBean
import com.calverex.smart.activator.search.result.plug.api.enums.ThingDeviceStateEnum
import com.calverex.smart.activator.search.result.R
import com.calverex.smart.activator.search.result.util.RelationBean
import com.calverex.smart.activator.search.result.util.e
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.uispecs.component.toast.ThingToast
import com.calverex.smart.android.ble.api.ScanType
import com.calverex.smart.sdk.bean.DeviceBean

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * The search-result screen's logic: scans for devices in pairing mode, lists each one found and,
 * once "add all" is chosen, activates them one after another into the home [relationId]; Wi-Fi
 * devices wait for the Wi-Fi name and password. Results come back through the collectors.
 */
internal class SearchDeviceListPresenter(
    val mContext: Context,
    val mView: ISearchDeviceListView,
    private val relationId: Long
) {
    var successUuidList: MutableList<String>? = null
    var isStartAllDevice = false
    var isShowedWifiInput = false
    var needWifiDevice: ThingDisplayActiveBean? = null
    var firstSuccess = false
    var isUseBatch = false
    var batchToken: String? = null
    val mDeviceIsAddHomeSet = HashSet<String>()

    private var ssid: String? = null
    private var password: String? = null
    private val activeNow = HashMap<String, ThingDisplayActiveBean>()
    private var scanKey: ThingActivatorScanKey? = null
    private val managers = ArrayList<IThingActiveManager>()
    private val scope = MainScope()

    private val foundFlow = MutableSharedFlow<ThingDisplayActiveBean>(extraBufferCapacity = 64)
    private val pairFlow =
        MutableSharedFlow<Pair<ThingDeviceActiveModeEnum?, DeviceBean>>(extraBufferCapacity = 64)
    private val errorFlow = MutableSharedFlow<ThingDeviceActiveErrorBean>(extraBufferCapacity = 64)
    private val limitFlow =
        MutableSharedFlow<Pair<ThingDeviceActiveModeEnum, ThingDeviceActiveLimitBean>>(extraBufferCapacity = 64)

    /** Starts the Bluetooth and gateway scan and the collectors of found, paired, failed and limited devices. */
    fun start(millisTimeOut: Long) {
        scope.launch { foundFlow.collect(ActiveDeviceCollector(this@SearchDeviceListPresenter)) }
        scope.launch { pairFlow.collect(PairDeviceCollector(this@SearchDeviceListPresenter)) }
        scope.launch { errorFlow.collect(ErrorBeanCollector(this@SearchDeviceListPresenter)) }
        scope.launch { limitFlow.collect(LimitedDeviceCollector(this@SearchDeviceListPresenter)) }
        // Devices around the phone, and gateways on the home's network.
        scanKey = ThingActivatorCoreKit.getScanDeviceManager().startScan(
            ThingActivatorScanBuilder().setMillisTimeOut(millisTimeOut)
                .setScanTypeList(arrayListOf(ThingActivatorScanType.BLUETOOTH, ThingActivatorScanType.LOCAL_GATEWAY))
                .setBlueScanDeviceTypeList(arrayListOf(ScanType.SINGLE, ScanType.SINGLE_QR)), object : ThingActivatorScanCallback {
                override fun deviceFound(deviceBean: ThingActivatorScanDeviceBean) {
                    foundFlow.tryEmit(ThingDisplayActiveBean(deviceBean))
                }

                override fun deviceRepeat(deviceBean: ThingActivatorScanDeviceBean) {}
                override fun deviceUpdate(deviceBean: ThingActivatorScanDeviceBean) {}
                override fun scanFailure(failureBean: ThingActivatorScanFailureBean) {}
                override fun scanFinish() {}
            })
    }

    /** "Add all": takes a pairing token of the home, then activates the listed devices in turn. */
    fun startAllDevice() {
        ThingActivatorCoreKit.getCommonBizOpt().getTokenByRelation(relationId, object : IResultResponse<String?> {
            override fun onSuccess(result: String?) {
                batchToken = result
                isStartAllDevice = true
                mView.allData.filter { it.deviceState == ThingDeviceStateEnum.DEVICE_WAIT_STATE }.forEach {
                    it.deviceState = ThingDeviceStateEnum.DEVICE_PROCESS_STATE
                    mView.itemStateChanged(it)
                }
                // A listed Wi-Fi device asks for the Wi-Fi first, as one found after "add all" does.
                mView.allData.firstOrNull {
                    it.deviceState == ThingDeviceStateEnum.DEVICE_PROCESS_STATE && it.isNeedWifiDevice
                }?.takeIf { !hasWifiInfo() && !isShowedWifiInput }?.let {
                    needWifiDevice = it
                    openWifiInput(it.isSupport(ThingDeviceActiveModeEnum.MULT_MODE))
                }
                goNextDeviceActivate()
            }

            override fun onError(errorCode: String?, errorMsg: String?) {
                failureDisplayLogic(errorCode, null, null, true, errorMsg)
            }
        })
    }

    fun hasWifiInfo(): Boolean = !ssid.isNullOrEmpty()

    /** The Wi-Fi name and password from the input; the waiting Wi-Fi devices go on. */
    fun setWifiInfo(ssid: String, password: String) {
        this.ssid = ssid
        this.password = password
        needWifiDevice = null
        goNextDeviceActivate()
    }

    fun openWifiInput(supportSkip: Boolean) {
        isShowedWifiInput = true
        mView.openWifiInput(supportSkip)
    }

    fun hasDeviceActiveNowWithoutMulti(): Boolean =
        activeNow.values.any { !it.isSupport(ThingDeviceActiveModeEnum.MULT_MODE) }

    fun getRemainingBatchMultiDevice(): List<ThingDisplayActiveBean> = mView.allData.filter {
        it.deviceState == ThingDeviceStateEnum.DEVICE_PROCESS_STATE &&
            it.isSupport(ThingDeviceActiveModeEnum.MULT_MODE) && !activeNow.containsKey(it.uniqueId)
    }

    /** Activates the next device waiting in the list, one at a time. */
    fun goNextDeviceActivate() {
        if (!isStartAllDevice || activeNow.isNotEmpty()) return
        val next = mView.allData.firstOrNull {
            it.deviceState == ThingDeviceStateEnum.DEVICE_PROCESS_STATE && (!it.isNeedWifiDevice || hasWifiInfo())
        } ?: return
        mView.itemProcessEffect(arrayListOf(next), next.timeOut)
        realActiveDevice(next, ThingDeviceActiveBuilder().setToken(batchToken))
    }

    /** Starts the activation of [bean] in its first mode, with the results going to the flows. */
    fun realActiveDevice(bean: ThingDisplayActiveBean, builder: ThingDeviceActiveBuilder) {
        val mode = bean.supportModes.firstOrNull() ?: return
        activeNow[bean.uniqueId ?: return] = bean
        builder.setContext(mContext).setActiveModel(mode).setRelationId(relationId).setTimeOut(bean.timeOut)
            .setUuid(bean.uniqueId)
            .setListener(object : IThingDeviceActiveListener {
                override fun onFind(devId: String) {}
                override fun onBind(devId: String) {}
                override fun onActiveSuccess(deviceBean: DeviceBean) {
                    pairFlow.tryEmit(mode to deviceBean)
                }

                override fun onActiveError(errorBean: ThingDeviceActiveErrorBean) {
                    if (errorBean.id == null) errorBean.id = bean.uniqueId
                    errorFlow.tryEmit(errorBean)
                }

                override fun onActiveLimited(limitBean: ThingDeviceActiveLimitBean) {
                    if (limitBean.uuid == null) limitBean.uuid = bean.uniqueId
                    limitFlow.tryEmit(mode to limitBean)
                }
            })
        bean.scanDeviceBean?.let { builder.setActivatorScanDeviceBean(it) }
        builder.extensions["isUseBatchActivate"] = isUseBatch
        if (bean.isNeedWifiDevice) builder.setSsid(ssid).setPassword(password)
        ThingActivatorCoreKit.getActiveManager().newThingActiveManager().also { managers.add(it) }.startActive(builder)
    }

    /** A device was activated: it is marked done and the next one starts. */
    fun successLogic(mode: ThingDeviceActiveModeEnum?, deviceBean: DeviceBean) {
        val bean = mView.allData.firstOrNull { it.uniqueId == deviceBean.uuid }
            ?: ThingDisplayActiveBean().apply {
                uniqueId = deviceBean.uuid
                deviceName = deviceBean.name
                mode?.let { supportModes = listOf(it) }
                mView.findDevice(this)
            }
        bean.deviceState = ThingDeviceStateEnum.DEVICE_SUCCESS_STATE
        bean.deviceBean = deviceBean
        bean.uniqueId?.let {
            activeNow.remove(it)
            (successUuidList ?: ArrayList<String>().also { list -> successUuidList = list }).add(it)
        }
        firstSuccess = true
        mView.itemStateChanged(bean)
        goNextDeviceActivate()
    }

    /** A device failed: it is marked failed with the message to show, and the next one starts. */
    fun failureDisplayLogic(
        errorCode: String?,
        mode: ThingDeviceActiveModeEnum?,
        id: String?,
        canRetry: Boolean,
        errorMsg: String?,
        showMsg: String? = errorMsg
    ) {
        e("active failure code:$errorCode mode:$mode id:$id retry:$canRetry msg:$errorMsg")
        val bean = mView.allData.firstOrNull { it.uniqueId == id }
        id?.let { activeNow.remove(it) }
        if (bean != null) {
            bean.deviceState = ThingDeviceStateEnum.DEVICE_FAIL_STATE
            bean.errorMsg = showMsg
            mView.itemStateChanged(bean)
        }
        goNextDeviceActivate()
    }

    /** A resumed activation with no Wi-Fi to use ends as failed. */
    fun cancelResumeActiveDevice(dev: ThingDisplayActiveBean) {
        dev.uniqueId?.let { activeNow.remove(it) }
        dev.deviceState = ThingDeviceStateEnum.DEVICE_FAIL_STATE
        mView.itemStateChanged(dev)
        goNextDeviceActivate()
    }

    /** Puts the device in the room chosen in its edit dialog; the list item shows the room once it is in. */
    fun editRoomRelation(relation: RelationBean, devId: String, displayBean: ThingDisplayActiveBean) {
        ThingHomeSdk.newRoomInstance(relation.roomId).addDevice(devId, object : IResultCallback {
            override fun onError(code: String, error: String) {
                ThingToast.show(mContext, mContext.getString(R.string.fail) + " " + error)
            }

            override fun onSuccess() {
                displayBean.deviceRoomName = relation.roomName
                mView.itemInfoEdit(displayBean)
            }
        })
    }

    fun onDestroy() {
        scanKey?.let { ThingActivatorCoreKit.getScanDeviceManager().stopScan(it) }
        managers.forEach { it.stopActive() }
        scope.cancel()
    }

    /** The mini-program path of a manual bind could not be had. */
    class MiniProgramPathException : Exception()
}
