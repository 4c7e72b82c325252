/*
 * Stops the routing chain with the error code and message given at construction when the url's
 * path is a tab-bar page, and passes the info on otherwise.
 */
package com.zenlanex.smart.gzlminiapp.core.view.nativator

import com.zenlanex.smart.gzlminiapp.core.api.callback.IChannelCallback
import com.zenlanex.smart.gzlminiapp.core.api.callback.PluginResult
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppTabBarItem
import com.zenlanex.smart.gzlminiapp.core.view.NavigatorDelegate

class NavigatorUrlInTabInterceptor(private val errorCode: Int, private val errorMsg: String) :
    INavigatorInterceptor {

    /**
     * Compares NavigatorDelegate.getUrlPath(url) with each tab item's pagePath and reports the
     * failure itself on a match, so the caller only decides whether to proceed; a missing config,
     * tabBar or list counts as no match.
     */
    private fun isUrlInTab(miniApp: MiniApp?, url: String?, callback: IChannelCallback?): Boolean {
        val urlTabBarItem: MiniAppTabBarItem? = miniApp?.config?.tabBar?.list?.firstOrNull {
            it.pagePath == NavigatorDelegate.getUrlPath(url)
        }

        urlTabBarItem?.let {
            callback?.fail(PluginResult(errorCode, errorMsg))
            return true
        }

        return false
    }

    override fun intercept(chain: INavigatorChain) {
        val info = chain.info

        if (!isUrlInTab(chain.miniApp, info.url, info.callback)) {
            chain.proceed(info)
        }
    }

}
