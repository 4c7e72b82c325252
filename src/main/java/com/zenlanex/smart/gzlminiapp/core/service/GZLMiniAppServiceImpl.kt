/*
 * Opens a mini app by handing the request to the router listener from GZLWrapper. The url, the
 * animation type and an optional launch icon go into a Bundle. That Bundle is passed to
 * onRouteIntercepted with an empty string and -1. With no listener registered, the call does
 * nothing.
 */
package com.zenlanex.smart.gzlminiapp.core.service

import android.app.Activity
import android.os.Bundle
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppService
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.calverex.smart.thingmodule_annotation.ThingService

/**
 * 小程序打开服务接口实现类
 */
@ThingService("com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppService")
class GZLMiniAppServiceImpl : AbsMiniAppService() {


    override fun openMiniAppWithAnimationType(
        activity: Activity,
        url: String,
        animationType: Int,
        defaultUriStr: String?
    ) {
        GZLWrapper.getRouterListener()?.let {
            val bundle = Bundle().apply {
                putString("url", url)
                putInt("animationType", animationType)
                // The launchIcon key is left out entirely rather than stored as null.
                if (defaultUriStr != null) {
                    putString("launchIcon", defaultUriStr)
                }
            }
            it.onRouteIntercepted(activity, "", bundle, -1)
        }
    }
}
