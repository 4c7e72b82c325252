/*
 * Ends the routing chain with a MINIAPP_ID_ERROR failure when no mini app matches the info's ids,
 * and otherwise passes the info on.
 */
package com.zenlanex.smart.gzlminiapp.core.view.nativator

import com.zenlanex.smart.gzlminiapp.core.api.callback.PluginResult
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError

class MiniAppCheckInterceptor : INavigatorInterceptor {
    override fun intercept(chain: INavigatorChain) {
        val info = chain.info
        if (chain.miniApp == null) {
            info.callback?.fail(
                PluginResult(
                    TUNIPluginError.MINIAPP_ID_ERROR.code,
                    TUNIPluginError.MINIAPP_ID_ERROR.msg
                )
            )
            // Returning without proceed means no later step runs.
            return
        }

        chain.proceed(info)
    }

}
