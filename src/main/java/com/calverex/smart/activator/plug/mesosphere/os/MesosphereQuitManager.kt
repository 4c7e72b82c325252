/*
 * Routes quit requests the same way launches are routed. A custom quit service handles the actions
 * it lists; otherwise the plugin for the action name gets the call if it implements
 * IMesosphereQuitPlugin.
 */
package com.calverex.smart.activator.plug.mesosphere.os

import android.content.Context
import com.calverex.smart.activator.plug.mesosphere.api.IMesosphereQuitPlugin
import com.calverex.smart.activator.plug.mesosphere.bean.IMesosphereBean
import com.calverex.smart.activator.plug.mesosphere.service.AbsCustomActivatorMesophereQuitLogicService
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.api.service.MicroServiceManager

object MesosphereQuitManager {

    /**
     * Resolved once, when the object is first used, and reused for every quit.
     */
    private val mCustomQuitService = MicroServiceManager.getInstance()
        .findServiceByInterface<MicroService>(AbsCustomActivatorMesophereQuitLogicService::class.java.name) as AbsCustomActivatorMesophereQuitLogicService?

    private fun replaceActionLogic(context: Context, data: IMesosphereBean): Boolean{
        // Unlike the launch path, an empty action list is not checked separately; contains on it
        // simply returns false.
        if (mCustomQuitService?.replaceActionLogic != null) {
            val replaceActionLogic = mCustomQuitService.replaceActionLogic!!
            if (replaceActionLogic.contains(data.actionName)) {
                mCustomQuitService.quit(context, data)
                return true
            }
        }
        return false
    }
    fun quit(context: Context, data: IMesosphereBean) {
        // True means the custom service has already quit, so the plugin is not called as well.
        if (replaceActionLogic(context, data)) return
        val service = MesosphereInnerOperator.getService(data.actionName)
        if (service is IMesosphereQuitPlugin) {
            service.quit(context, data)
        }
    }
}
