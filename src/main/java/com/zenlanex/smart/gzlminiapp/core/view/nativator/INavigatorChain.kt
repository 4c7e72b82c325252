/*
 * Base of a routing chain: subclasses supply the NavigatorInfo and proceed, and miniApp is looked
 * up from the info's ids on first access and then reused.
 */
package com.zenlanex.smart.gzlminiapp.core.view.nativator

import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager

abstract class INavigatorChain {
    abstract val info: NavigatorInfo

    internal val miniApp by lazy {
        GZLMiniAppManager.getInstance().getMiniApp(info.miniAppId, info.extraId)
    }

    abstract fun proceed(info: NavigatorInfo)
}
