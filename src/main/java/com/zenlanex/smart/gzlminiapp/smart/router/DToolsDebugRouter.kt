/*
 * Registers under the router key "miniapp_debug_entrance" and forwards each route call unchanged
 * to the router listener's onRouteStart.
 */
package com.zenlanex.smart.gzlminiapp.smart.router

import android.content.Context
import android.os.Bundle
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.calverex.smart.api.module.ModuleApp
import com.calverex.smart.thingmodule_annotation.ThingRouter

/**
 * @Description: 调试工具入口
 */
@ThingRouter("miniapp_debug_entrance")
class DToolsDebugRouter :ModuleApp(){
    override fun route(context: Context?, target: String?, bundle: Bundle?, requestCode: Int) {
        // What happens depends wholly on the registered listener; without one the call is dropped.
        GZLWrapper.getRouterListener()?.onRouteStart(context, target, bundle, requestCode)
    }
}
