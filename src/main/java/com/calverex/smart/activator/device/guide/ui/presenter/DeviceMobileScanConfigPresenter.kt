package com.calverex.smart.activator.device.guide.ui.presenter

import android.content.Context
import android.os.Bundle
import android.widget.Toast
import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit
import com.calverex.smart.activator.core.kit.active.inter.IThingActiveManager
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveErrorBean
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.listener.IThingDeviceActiveListener
import com.calverex.smart.activator.device.guide.impl.ActivatorDeviceGuideServiceManager
import com.calverex.smart.activator.plug.mesosphere.ActivatorPlugRouterName
import com.calverex.smart.activator.plug.mesosphere.bean.MesosphereBean
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.sdk.bean.DeviceBean

/**
 * Pairing from the guide: binds the GPRS, NB or Bluetooth device whose code was scanned, or a device
 * that joins the Wi-Fi entered on the Wi-Fi page, into the home [relationId], and opens the code
 * scanner. A bound device is handed back out of the guide, which shows it in the search result.
 */
class DeviceMobileScanConfigPresenter(private val context: Context, private val relationId: Long) {
    private var activeManager: IThingActiveManager? = null

    fun bindGprsDevice(uuid: String?) = bind(ThingDeviceActiveModeEnum.GPRS, uuid, null)

    fun bindNboitDevice(uuid: String?) = bind(ThingDeviceActiveModeEnum.NB, uuid, null)

    fun bindBTQRCodeDevice(uuid: String?, mac: String?) = bind(ThingDeviceActiveModeEnum.BT_QRCODE, uuid, mac)

    /** Pairs a device in pairing mode by the guide's Wi-Fi way [mode] (EZ, AP or QC) with the Wi-Fi and the token. */
    fun bindWifiDevice(mode: Int, ssid: String?, pass: String?, token: String?) = bind(
        when (mode) {
            ConfigModeEnum.AP.type -> ThingDeviceActiveModeEnum.AP
            ConfigModeEnum.QC.type -> ThingDeviceActiveModeEnum.QC
            else -> ThingDeviceActiveModeEnum.EZ
        }, null, null
    ) { setSsid(ssid).setPassword(pass).setToken(token) }

    private fun bind(
        mode: ThingDeviceActiveModeEnum, uuid: String?, mac: String?,
        extra: ThingDeviceActiveBuilder.() -> Unit = {}
    ) {
        activeManager?.stopActive()
        val manager = ThingActivatorCoreKit.getActiveManager().newThingActiveManager()
        activeManager = manager
        // The devices found by this activation and those of them paired so far; the paired ones are
        // handed out of the guide together, once no found device is still pairing.
        var found = 0
        var settled = 0
        val paired = ArrayList<DeviceBean>()
        fun settle() {
            if (++settled < found || paired.isEmpty()) return
            val data = MesosphereBean(ActivatorPlugRouterName.DEVICE_GUIDE)
            data.mode = ActivatorDeviceGuideServiceManager.getDataCache().mode
            data.deviceBeans = ArrayList(paired)
            paired.clear()
            ActivatorDeviceGuideServiceManager.quit(context, data)
        }
        manager.startActive(
            ThingDeviceActiveBuilder().setActiveModel(mode).setContext(context).setRelationId(relationId)
                .setUuid(uuid).setMac(mac).setListener(object : IThingDeviceActiveListener {
                    override fun onFind(devId: String) {
                        found++
                    }

                    override fun onBind(devId: String) {}

                    override fun onActiveSuccess(deviceBean: DeviceBean) {
                        paired.add(deviceBean)
                        settle()
                    }

                    override fun onActiveError(errorBean: ThingDeviceActiveErrorBean) {
                        Toast.makeText(context, errorBean.errMsg ?: errorBean.errCode, Toast.LENGTH_SHORT).show()
                        settle()
                    }

                    override fun onActiveLimited(limitBean: ThingDeviceActiveLimitBean) {
                        Toast.makeText(context, limitBean.errorMsg, Toast.LENGTH_SHORT).show()
                        settle()
                    }
                }).apply(extra)
        )
    }

    /** Opens the code scanner, which reports to the page [sourceFrom] names. */
    fun startScan(sourceFrom: String?) {
        val bundle = Bundle()
        bundle.putString("extra_source_from", sourceFrom)
        UrlRouter.execute(UrlRouter.makeBuilder(context, "scan").putExtras(bundle))
    }

    fun onDestroy() {
        activeManager?.stopActive()
        activeManager = null
    }
}
