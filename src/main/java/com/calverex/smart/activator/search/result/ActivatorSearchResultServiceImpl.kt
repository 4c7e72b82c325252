package com.calverex.smart.activator.search.result

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.plug.mesosphere.api.IMesosphereLaunchPlugin
import com.calverex.smart.activator.plug.mesosphere.bean.IMesosphereBean
import com.calverex.smart.activator.plug.mesosphere.bean.MesosphereBean
import com.calverex.smart.activator.search.result.plug.api.ActivatorSearchResultService
import com.calverex.smart.activator.search.result.plug.api.bean.ThingDisplayActiveBean
import com.calverex.smart.activator.search.result.ui.SearchDeviceListActivity
import com.calverex.smart.thingmodule_annotation.ThingService

/**
 * The search-result plug-in: the activation host opens the search-result screen through it, with
 * the devices that were handed over (or the device of a QR code read in the guide) listed first.
 */
@ThingService("com.calverex.smart.activator.search.result.plug.api.ActivatorSearchResultService")
class ActivatorSearchResultServiceImpl : ActivatorSearchResultService(), IMesosphereLaunchPlugin {
    override fun launch(context: Context, data: IMesosphereBean) {
        val bean = data as? MesosphereBean
        // The device of a QR code read in the guide is listed to be added by that code.
        SearchDeviceListActivity.handedDevices = bean?.deviceDisplayList ?: bean?.takeIf {
            it.mode == ConfigModeEnum.QRCODE.type && !it.uuid.isNullOrEmpty()
        }?.let { listOf(ThingDisplayActiveBean().apply { uniqueId = it.uuid; deviceName = it.uuid; supportModes = listOf(ThingDeviceActiveModeEnum.QR) }) }
        val intent = Intent(context, SearchDeviceListActivity::class.java)
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
