package com.calverex.smart.activator.panel.search.sub.search

import android.content.Context
import android.graphics.Rect
import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit
import com.calverex.smart.activator.core.kit.active.inter.IThingActiveManager
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveErrorBean
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.listener.IThingDeviceActiveListener
import com.calverex.smart.activator.panel.search.sub.bean.DeviceSupportBean
import com.calverex.smart.activator.ui.kit.bean.DeviceScanConfigBean
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.ThingApiParams
import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.sdk.bean.DeviceBean

/**
 * The sub-device search of a gateway: pairs the sub-devices in pairing mode through the gateway into
 * its home, lists each one found with a place for its bubble around the search ripple, and asks the
 * cloud whether the gateway's product lets its sub-devices be put into rooms.
 */
class SubDeviceConfigSearchPresenter(context: Context, private val view: Contract.View) : BasePresenter(context) {
    var mDeviceList: MutableList<DeviceBean>? = null
    var isSubDevicesSupportRoom = false
    private var activeManager: IThingActiveManager? = null
    private val business = Business()

    /** The rooms of the current home. */
    val roomCount: Int
        get() = MicroContext.getServiceManager().findServiceByInterface<AbsFamilyService>(AbsFamilyService::class.java.name)
            ?.currentHomeBean?.rooms?.size ?: 0

    fun getDevicePidSupport(gwId: String) {
        val productId = ThingHomeSdk.getDataInstance().getDeviceBean(gwId)?.productId ?: return
        val params = ThingApiParams(API_PID_SUPPORT, "1.0")
        params.putPostData("productIds", productId)
        business.asyncArrayList(params, DeviceSupportBean::class.java, DevicePidSupportResultListener(
            object : IThingResultCallback<ArrayList<DeviceSupportBean>> {
                override fun onSuccess(result: ArrayList<DeviceSupportBean>?) {
                    isSubDevicesSupportRoom = result.orEmpty().any { it.productId == productId && it.support }
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    isSubDevicesSupportRoom = false
                }
            }))
    }

    fun startScanGWSubDevice(gwId: String) {
        activeManager?.stopActive()
        val manager = ThingActivatorCoreKit.getActiveManager().newThingActiveManager()
        activeManager = manager
        manager.startActive(ThingDeviceActiveBuilder().setActiveModel(ThingDeviceActiveModeEnum.SUB).setContext(mContext)
            .setGwId(gwId).setTimeOut(SCAN_TIMEOUT_SECONDS).setListener(object : IThingDeviceActiveListener {
                override fun onFind(devId: String) {}

                override fun onBind(devId: String) {}

                override fun onActiveSuccess(deviceBean: DeviceBean) {
                    val list = mDeviceList ?: ArrayList<DeviceBean>().also { mDeviceList = it }
                    if (list.any { it.devId == deviceBean.devId }) return
                    list.add(deviceBean)
                    view.showScanResult(
                        DeviceScanConfigBean(deviceBean.iconUrl, deviceBean.name), placeOf(list.size - 1), list.size
                    )
                }

                override fun onActiveError(errorBean: ThingDeviceActiveErrorBean) {
                    if (errorBean.errCode == ERR_TIMEOUT) {
                        view.showScanError()
                    } else {
                        view.showScanFailureMsg(errorBean.errMsg ?: errorBean.errCode.orEmpty())
                    }
                }

                override fun onActiveLimited(limitBean: ThingDeviceActiveLimitBean) {
                    view.showScanFailureMsg(limitBean.errorMsg.orEmpty())
                }
            }))
    }

    fun stopScanGWSubDevice() {
        activeManager?.stopActive()
        activeManager = null
    }

    /** The bubble of the [index]th device: places in rows of three around the ripple, none past the last row. */
    private fun placeOf(index: Int): Rect? {
        if (index >= COLUMNS * ROWS) return null
        val left = (index % COLUMNS) * PLACE_PX
        val top = (index / COLUMNS) * PLACE_PX
        return Rect(left, top, left + PLACE_PX, top + PLACE_PX)
    }

    override fun onDestroy() {
        stopScanGWSubDevice()
        business.onDestroy()
        super.onDestroy()
    }

    private companion object {
        const val API_PID_SUPPORT = "thing.m.device.sub.room.support"
        const val ERR_TIMEOUT = "TIME_OUT"
        const val SCAN_TIMEOUT_SECONDS = 100L
        const val COLUMNS = 3
        const val ROWS = 3
        const val PLACE_PX = 240
    }
}
