/*
 * Routes a device-pairing guide request to a setup screen chosen by its config mode, and on quit
 * decides where the flow goes next. launch caches the request bean in
 * ActivatorDeviceGuideServiceManager before starting any activity, and ActivatorResetActivity
 * later reads ssid and pass from that cache. quit checks three cases in a fixed order: return to
 * Wi-Fi input, open the scanner route, or show search results. Both entry points act only when the
 * bean is a MesosphereBean and do nothing for any other IMesosphereBean.
 */
package com.calverex.smart.activator.device.guide.impl

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.device.guide.plug.api.ActivatorDeviceGuideService
import com.calverex.smart.activator.device.guide.ui.activity.ActivatorResetActivity
import com.calverex.smart.activator.device.guide.ui.activity.DeviceQRCodeConfigActivity
import com.calverex.smart.activator.device.guide.ui.activity.HotspotConnectActivity
import com.calverex.smart.activator.device.guide.ui.activity.WifiAccessoryActivity
import com.calverex.smart.activator.device.guide.ui.fragment.DeviceResetStepModeFragment
import com.calverex.smart.activator.plug.mesosphere.ActivatorMesophereKit
import com.calverex.smart.activator.plug.mesosphere.ActivatorPlugRouterName
import com.calverex.smart.activator.plug.mesosphere.bean.IMesosphereBean
import com.calverex.smart.activator.plug.mesosphere.bean.MesosphereBean
import com.calverex.smart.activator.search.result.plug.api.bean.ThingDisplayActiveBean
import com.calverex.smart.activator.search.result.plug.api.enums.SearchResultNavEnum
import com.calverex.smart.activator.ui.kit.constant.ActivatorContext
import com.calverex.smart.activator.ui.kit.utils.fileprovider.ResetDataRepo
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.thingmodule_annotation.ThingService
import com.calverex.stencil.utils.BaseActivityUtils

@ThingService("com.calverex.smart.activator.device.guide.plug.api.ActivatorDeviceGuideService")
class ActivatorDeviceGuideServiceImpl : ActivatorDeviceGuideService() {

    /**
     * Wraps each DeviceBean in a display bean and keeps the input order; a null list gives an
     * empty mutable list.
     */
    private fun getScanDeviceBeanList(scanDeviceBeans: List<DeviceBean>?): MutableList<ThingDisplayActiveBean> {
        val list = mutableListOf<ThingDisplayActiveBean>()
        scanDeviceBeans?.forEach {
            list.add(ThingDisplayActiveBean(it))
        }
        return list
    }

    /**
     * Does the same as the DeviceBean variant, but for scan beans, which use a different
     * ThingDisplayActiveBean constructor.
     */
    private fun getThingActivatorScanDeviceBeanList(scanDeviceBeans: List<ThingActivatorScanDeviceBean>?): MutableList<ThingDisplayActiveBean> {
        val list = mutableListOf<ThingDisplayActiveBean>()
        scanDeviceBeans?.forEach {
            list.add(ThingDisplayActiveBean(it))
        }
        return list
    }

    /**
     * Ignores actionName and returns the reset-step fragment every time.
     */
    override fun getViewContainer(actionName: ActivatorPlugRouterName): Fragment {
        return DeviceResetStepModeFragment.getFragment()
    }

    override fun launch(context: Context, data: IMesosphereBean) {
        if (data is MesosphereBean) {
            // The target category is set only when levelThirdBean is non-null; otherwise this call
            // leaves it untouched.
            data.levelThirdBean?.let {
                ActivatorContext.setTargetActivatorCategory(it)
            }
            // The cache must be filled before any activity starts, because
            // ActivatorResetActivity.initBundle reads ssid and pass from it.
            ActivatorDeviceGuideServiceManager.setDataCache(data)
            when (data.mode) {
                ConfigModeEnum.NB.type, ConfigModeEnum.BT_QRCODE.type, ConfigModeEnum.QRCODE.type -> {
                    // The reset guide is picked only when uuid is null or blank and the provider
                    // enables the new guide for this mode. For example, QRCODE with uuid "" and
                    // the flag true opens the reset page, while any non-blank uuid opens the
                    // QR-code config page.
                    if (data.uuid.isNullOrBlank() && ResetDataRepo.dataProvider()
                            .isScanActiveShowNewGuideData(data.mode)
                    ) {
                        ActivatorResetActivity.actionStart(context, data.mode, 0, false)
                    } else {
                        DeviceQRCodeConfigActivity.actionStart(
                            context,
                            data.mode,
                            data.uuid,
                            data.mac,
                            0,
                            false
                        )
                    }
                }

                ConfigModeEnum.WA.type -> {
                    WifiAccessoryActivity.actionStart(context, data.mode)
                }

                else -> {
                    // For modes with no dedicated branch, a non-null securityConfig selects the
                    // hotspot page with the full credentials. It passes true as the last argument,
                    // unlike every other branch here.
                    if (data.securityConfig != null) {
                        HotspotConnectActivity.actionStart(
                            context,
                            data.ssid,
                            data.pass,
                            data.token,
                            data.uuid,
                            data.securityConfig,
                            data.mode,
                            0,
                            true
                        )
                    } else {
                        ActivatorResetActivity.actionStart(context, data.mode, 0, false)
                    }
                }
            }
        }
    }

    override fun quit(context: Context, data: IMesosphereBean) {
        if (data is MesosphereBean) {
            if (data.guideInfoBean != null) {
                // The bean is reused and redirected to INPUT_WIFI, then the activity stack is
                // backed out by 4. The cast throws ClassCastException if context is not an
                // Activity.
                if (data.isAlreadyEnterGuideFlow) {
                    data.actionName = ActivatorPlugRouterName.INPUT_WIFI
                    ActivatorMesophereKit.quit(context, data)
                    BaseActivityUtils.back(context as Activity, 4)
                } else {
                    // Builds a fresh bean that carries only ssid, pass and guideInfoBean, so no
                    // other field of data reaches the Wi-Fi step.
                    val newData = MesosphereBean(ActivatorPlugRouterName.INPUT_WIFI)
                    newData.ssid = data.ssid
                    newData.pass = data.pass
                    newData.guideInfoBean = data.guideInfoBean
                    ActivatorMesophereKit.quit(context, newData)
                }
                return
            }
            // openScan is nullable, so both null and false fall through to the search-result path.
            if (data.openScan == true) {
                val urlBuilder = UrlRouter.makeBuilder(context, "scan")
                val bundle = Bundle()
                bundle.putString("extra_source_from", data.scanFrom)
                bundle.putBoolean("isShowKeyBoardItem", data.showKeyBoardItem)
                UrlRouter.execute(urlBuilder.putExtras(bundle))
                return
            }
            // If both lists are set, scanDeviceBeans wins because it is assigned second. If
            // neither is set, list stays null and navType is not changed.
            var list: MutableList<ThingDisplayActiveBean>? = null
            if (data.deviceBeans != null) {
                list = getScanDeviceBeanList(data.deviceBeans!!)
                data.navType = SearchResultNavEnum.LIST.type
            }
            if (data.scanDeviceBeans != null) {
                list = getThingActivatorScanDeviceBeanList(data.scanDeviceBeans!!)
                data.navType = SearchResultNavEnum.LIST.type
            }
            // Reuses the same bean and points it at the search-result page, using scanFrom as its
            // source.
            data.actionName = ActivatorPlugRouterName.SEARCH_RESULT
            data.deviceDisplayList = list
            data.sourceFrom = data.scanFrom
            ActivatorMesophereKit.launch(context, data)
        }
    }
}
