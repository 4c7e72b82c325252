/*
 * One class serves two router keys, "miniWidget" and "miniWidgetSheet", passing each call with its
 * arguments to the router listener's onRouteSuccess.
 */
package com.zenlanex.smart.gzlminiapp.smart.router

import android.content.Context
import android.os.Bundle
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.calverex.smart.api.module.ModuleApp
import com.calverex.smart.thingmodule_annotation.ThingRouter

/**
 * @Description: miniWidget路由
 */
@ThingRouter(
   "miniWidget", "miniWidgetSheet"
)
class MiniWidgetRouter : ModuleApp() {
    /**
     * Both keys run this same body; a null listener means the call is dropped.
     */
    override fun route(context: Context?, target: String?, bundle: Bundle?, requestCode: Int) {
        GZLWrapper.getRouterListener()?.onRouteSuccess(context, target, bundle, requestCode)
    }
}
