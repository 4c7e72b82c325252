/*
 * Performs a relaunch as the end of the chain, never calling proceed. A type 1 mini app hands the
 * work to a TabMiniAppRelaunchModel event on ThingLiveBus and finishes its base activities,
 * leaving the callback uncalled. Otherwise, a tab bar URL becomes a switchTab that closes other
 * pages. Any other URL becomes a reLaunch followed by clearing the page stack, and both paths
 * report success with code 0.
 */
package com.zenlanex.smart.gzlminiapp.core.view.nativator

import com.zenlanex.smart.gzlminiapp.core.api.callback.PluginResult
import com.zenlanex.smart.gzlminiapp.core.event.TabMiniAppRelaunchEvent
import com.zenlanex.smart.gzlminiapp.core.event.TabMiniAppRelaunchModel
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppStackUtil
import com.zenlanex.smart.gzlminiapp.core.view.NavigatorDelegate
import com.zenlanex.smart.gzlminiapp.core.view.NavigatorSpecImp
import com.calverex.android.eventbus.ThingLiveBus

class TabRelaunchInterceptor : INavigatorInterceptor {

    override fun intercept(chain: INavigatorChain) {

        val miniApp = chain.miniApp
        val navigatorInfo = chain.info
        if (miniApp?.miniAppType == 1) {

            ThingLiveBus.of(TabMiniAppRelaunchEvent::class.java)
                .tabMiniAppRelaunchData
                .send(
                    TabMiniAppRelaunchModel(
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

        // From here the mini app must be non-null, and the assertion throws otherwise.
        val activity = miniApp!!.activity

        if (NavigatorDelegate.isTabPage(navigatorInfo.url, miniApp)) {

            var tabId =
                NavigatorDelegate.findPagePathInWebView(navigatorInfo.miniAppId, navigatorInfo.extraId,
                    navigatorInfo.url
                )


            val list = ArrayList<String>()
            // When no page is found in the web view, the tab id falls back to the product page id
            // or an empty string. The list then gets one entry per tab bar item, and both branches
            // add that same value, so three tab items give three copies. When a tab id is found,
            // the list stays empty.
            if (tabId == null) {
                tabId = miniApp.productPageId() ?: ""
                val realPath = NavigatorDelegate.getUrlPath(navigatorInfo.url)
                miniApp.config?.tabBar?.list?.forEach {
                    if (it.pagePath == realPath) {
                        list.add(tabId)
                    } else {
                        list.add(miniApp.productPageId() ?: "")
                    }
                }
            }

            NavigatorSpecImp.switchTab(
                activity,
                navigatorInfo.miniAppId,
                navigatorInfo.extraId,
                tabId,
                list,
                navigatorInfo.url,
                closeOthers = true,
                isReLaunch = true
            )

        } else {
            NavigatorSpecImp.reLaunch(
                activity,
                navigatorInfo.miniAppId,
                navigatorInfo.extraId,
                miniApp.productPageId(),
                navigatorInfo.url
            )

            MiniAppStackUtil.getInstance(navigatorInfo.miniAppId, navigatorInfo.extraId).clearPages()
        }

        navigatorInfo.callback?.success(PluginResult(0, null))
    }
}
