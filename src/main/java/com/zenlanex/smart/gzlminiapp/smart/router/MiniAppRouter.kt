/*
 * Registers under the router key "miniApp" and forwards each route call unchanged to the router
 * listener's onRouteIntercepted.
 */
package com.zenlanex.smart.gzlminiapp.smart.router

import android.content.Context
import android.os.Bundle
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.calverex.smart.api.module.ModuleApp
import com.calverex.smart.thingmodule_annotation.ThingRouter

@ThingRouter("miniApp")
class MiniAppRouter : ModuleApp(){
    override fun route(context: Context?, target: String?, bundle: Bundle?, requestCode: Int) {
        // Skipped entirely when no listener is set.
        GZLWrapper.getRouterListener()?.onRouteIntercepted(context, target, bundle, requestCode)
    }

}
