/*
 * Registers under the router key "addMiniApp" and forwards each route call, with its arguments
 * unchanged, to the router listener's onRouteFinish.
 */
package com.zenlanex.smart.gzlminiapp.smart.router

import android.content.Context
import android.os.Bundle
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.calverex.smart.api.module.ModuleApp
import com.calverex.smart.thingmodule_annotation.ThingRouter

/**
 * @Description: 添加miniApp路由
 */
@ThingRouter("addMiniApp")
class AddMiniAppRouter : ModuleApp(){
    override fun route(context: Context?, target: String?, bundle: Bundle?, requestCode: Int) {
        // With no listener set, this route quietly becomes a no-op.
        GZLWrapper.getRouterListener()?.onRouteFinish(context, target, bundle, requestCode)
    }
}
