/*
 * Final routing step: it opens the chain's url as a new page through NavigatorSpecImp.navigateTo,
 * using the mini app's activity as the source, then reports success and never calls proceed.
 */
package com.zenlanex.smart.gzlminiapp.core.view.nativator

import com.zenlanex.smart.gzlminiapp.core.api.callback.PluginResult
import com.zenlanex.smart.gzlminiapp.core.view.AnimType
import com.zenlanex.smart.gzlminiapp.core.view.NavigatorSpecImp

/**
 * type is passed as pageType; the default null lets navigateTo choose half mode when the top page
 * is a half page.
 */
internal class NavigatorToInterceptor(
    private val isFirstIn: Boolean? = false,
    private val pageAnim: AnimType? = AnimType.navigatorTo,
    private val type: String? = null,
) : INavigatorInterceptor {

    override fun intercept(chain: INavigatorChain) {
        val info = chain.info
        NavigatorSpecImp.navigateTo(
            chain.miniApp?.activity,
            info.miniAppId,
            info.extraId,
            chain.miniApp?.productPageId(),
            info.url,
            type,
            isFirstIn,
            pageAnim
        )
        // Success is reported as soon as the start request is issued, not when the page has
        // loaded.
        info.callback?.success(PluginResult(0, null))
    }

}
