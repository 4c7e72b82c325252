package com.calverex.smart.activator.device.list

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.calverex.smart.activator.device.list.plug.api.ThingPlugActivatorDeviceListService
import com.calverex.smart.activator.device.list.ui.DeviceTypeListActivity
import com.calverex.smart.activator.plug.mesosphere.api.IMesosphereLaunchPlugin
import com.calverex.smart.activator.plug.mesosphere.bean.IMesosphereBean
import com.calverex.smart.thingmodule_annotation.ThingService

/**
 * The device list plug-in: the activation host opens the category list through it.
 */
@ThingService("com.calverex.smart.activator.device.list.plug.api.ThingPlugActivatorDeviceListService")
class ActivatorDeviceListServiceImpl : ThingPlugActivatorDeviceListService(), IMesosphereLaunchPlugin {
    override fun launch(context: Context, data: IMesosphereBean) {
        val intent = Intent(context, DeviceTypeListActivity::class.java)
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
