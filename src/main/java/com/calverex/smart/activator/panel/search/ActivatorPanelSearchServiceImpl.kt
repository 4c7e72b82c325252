package com.calverex.smart.activator.panel.search

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.calverex.smart.activator.panel.search.plug.api.ActivatorPanelSearchService
import com.calverex.smart.activator.panel.search.sub.room.SubDeviceSelectRoomActivity
import com.calverex.smart.activator.panel.search.sub.search.SubDeviceConfigSearchActivity
import com.calverex.smart.activator.plug.mesosphere.ActivatorMesophereKit
import com.calverex.smart.activator.plug.mesosphere.ActivatorPlugRouterName
import com.calverex.smart.activator.plug.mesosphere.api.IMesosphereLaunchPlugin
import com.calverex.smart.activator.plug.mesosphere.api.IMesosphereQuitPlugin
import com.calverex.smart.activator.plug.mesosphere.bean.IMesosphereBean
import com.calverex.smart.activator.plug.mesosphere.bean.MesosphereBean
import com.calverex.smart.thingmodule_annotation.ThingService

/**
 * The panel-search plug-in: the activation host opens the sub-device search of a gateway through it;
 * when the search is closed with the devices found, their room is chosen first where the gateway
 * allows it, then they go on to the search result.
 */
@ThingService("com.calverex.smart.activator.panel.search.plug.api.ActivatorPanelSearchService")
class ActivatorPanelSearchServiceImpl : ActivatorPanelSearchService(), IMesosphereLaunchPlugin, IMesosphereQuitPlugin {
    override fun launch(context: Context, data: IMesosphereBean) {
        if (data is MesosphereBean) {
            SubDeviceConfigSearchActivity.actionStart(context, data.gwId)
        }
    }

    override fun quit(context: Context, data: IMesosphereBean) {
        if (data !is MesosphereBean) return
        if (data.extraData["isSupportRoomSelect"] == true) {
            val intent = Intent(context, SubDeviceSelectRoomActivity::class.java).putExtra("mesosphereBean", data)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            return
        }
        data.actionName = ActivatorPlugRouterName.SEARCH_RESULT
        ActivatorMesophereKit.launch(context, data)
    }
}
