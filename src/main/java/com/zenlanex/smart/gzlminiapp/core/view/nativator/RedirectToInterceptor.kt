/*
 * Handles a redirect navigation as the end of the chain, since it never calls proceed. For a type
 * 1 mini app whose activity is not a GZLBaseActivityZero, it posts a TabMiniAppRedirectToModel on
 * ThingLiveBus and finishes the stack's base activities without calling the callback. Otherwise it
 * redirects through NavigatorSpecImp and reports success with code 0.
 */
package com.zenlanex.smart.gzlminiapp.core.view.nativator

import com.zenlanex.smart.gzlminiapp.core.api.callback.PluginResult
import com.zenlanex.smart.gzlminiapp.core.event.TabMiniAppRedirectToEvent
import com.zenlanex.smart.gzlminiapp.core.event.TabMiniAppRedirectToModel
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppStackUtil
import com.zenlanex.smart.gzlminiapp.core.view.GZLBaseActivityZero
import com.zenlanex.smart.gzlminiapp.core.view.NavigatorSpecImp
import com.calverex.android.eventbus.ThingLiveBus

internal class RedirectToInterceptor : INavigatorInterceptor {
    override fun intercept(chain: INavigatorChain) {
        val navigatorInfo = chain.info
        val miniApp = chain.miniApp

        if (miniApp?.miniAppType == 1 && miniApp.activity !is GZLBaseActivityZero) {
            ThingLiveBus.of(TabMiniAppRedirectToEvent::class.java)
                .tabMiniAppRedirectToData
                .send(
                    TabMiniAppRedirectToModel(
                        navigatorInfo.miniAppId,
                        navigatorInfo.extraId,
                        miniApp.productPageId(),
                        navigatorInfo.url
                    )
                )

            MiniAppStackUtil.getInstance(navigatorInfo.miniAppId, navigatorInfo.extraId)
                .finishBaseActivities()
            return
        }

        // Because of the non-null assertion, a request that reaches here with no mini app throws
        // instead of failing the callback.
        NavigatorSpecImp.redirectTo(
            miniApp!!.activity,
            navigatorInfo.miniAppId,
            navigatorInfo.extraId,
            miniApp.productPageId(),
            navigatorInfo.url
        )
        navigatorInfo.callback?.success(PluginResult(0, null))
    }
}
