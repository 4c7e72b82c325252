/*
 * Supplies the fragment for an action from the plugin resolved for that name. A missing plugin, or
 * one that is not an IMesosphereViewPlugin, yields an empty Fragment, so callers never get null.
 */
package com.calverex.smart.activator.plug.mesosphere.os

import androidx.fragment.app.Fragment
import com.calverex.smart.activator.plug.mesosphere.ActivatorPlugRouterName
import com.calverex.smart.activator.plug.mesosphere.api.IMesosphereViewPlugin

object MesosphereViewOperator: IMesosphereViewPlugin {

    override fun getViewContainer(actionName: ActivatorPlugRouterName): Fragment {
        val service = MesosphereInnerOperator.getService(actionName)
        return if (service is IMesosphereViewPlugin) {
            service.getViewContainer(actionName)
        } else {
            Fragment()
        }
    }
}
