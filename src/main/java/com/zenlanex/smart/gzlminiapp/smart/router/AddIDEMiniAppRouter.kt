/*
 * Registers under the router key "addIDEMiniApp" and hands each route call, arguments unchanged,
 * to the router listener's onRouteFailed.
 */
package com.zenlanex.smart.gzlminiapp.smart.router

import android.content.Context
import android.os.Bundle
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.calverex.smart.api.module.ModuleApp
import com.calverex.smart.thingmodule_annotation.ThingRouter

@ThingRouter("addIDEMiniApp")
class AddIDEMiniAppRouter : ModuleApp(){
    override fun route(context: Context?, target: String?, bundle: Bundle?, requestCode: Int) {
        // If getRouterListener() returns null, the call does nothing and no error surfaces.
        GZLWrapper.getRouterListener()?.onRouteFailed(context, target, bundle, requestCode)
    }
}
