/*
 * Routes a launch request by action name. If a custom launch service is registered, it takes the
 * actions it lists. Any other action goes to the plugin from MesosphereInnerOperator, and the
 * request is dropped if that plugin is absent or is not an IMesosphereLaunchPlugin.
 */
package com.calverex.smart.activator.plug.mesosphere.os

import android.content.Context
import com.calverex.smart.activator.plug.mesosphere.api.IMesosphereLaunchPlugin
import com.calverex.smart.activator.plug.mesosphere.bean.IMesosphereBean
import com.calverex.smart.activator.plug.mesosphere.service.AbsCustomActivatorMesophereLaunchLogicService
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.api.service.MicroServiceManager

object MesosphereLaunchOperator: IMesosphereLaunchPlugin {

    /**
     * Looked up once, when the object is first used, so a service registered later is not seen.
     */
    private val mCustomLaunchService = MicroServiceManager.getInstance()
        .findServiceByInterface<MicroService>(AbsCustomActivatorMesophereLaunchLogicService::class.java.name) as AbsCustomActivatorMesophereLaunchLogicService?

    override fun launch(context: Context, data: IMesosphereBean) {
        // A custom launch service takes over the actions it declares.
        if (mCustomLaunchService?.replaceActionLogic?.isNullOrEmpty() == false && mCustomLaunchService.replaceActionLogic!!.contains(data.actionName)) {
            mCustomLaunchService.launch(context, data)
            return
        }
        val service = MesosphereInnerOperator.getService(data.actionName)
        if (service is IMesosphereLaunchPlugin) {
            service.launch(context, data)
        }
    }
}
