/*
 * Checks that a navigation target exists before letting the request continue, and rewrites URLs
 * that carry a functional marker. Plain URLs are split into path and query and checked with
 * NavigatorDelegate.ensurePageExists. Marked URLs are looked up in the mini app's miniFunctionApps
 * map by their functional segment, mapped to a public page, and rewritten to use the function
 * app's appId. Each rejection reports MINIAPP_NAVIGATOR_PAGE_NOT_FOUND on the request callback and
 * returns without calling proceed. The shared miniFunctionApps map may gain an entry here.
 */
package com.zenlanex.smart.gzlminiapp.core.view.nativator

import com.zenlanex.smart.gzlminiapp.core.api.callback.IChannelCallback
import com.zenlanex.smart.gzlminiapp.core.api.callback.PluginResult
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFunctionalUtils
import com.zenlanex.smart.gzlminiapp.core.view.NavigatorDelegate
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError

class PageNotFoundInterceptor : INavigatorInterceptor {

    /**
     * Returns the url unchanged when it has no functional marker. It returns null after failing
     * the callback when convertPath yields null or empty, and otherwise returns the converted
     * path. A segment with no entry in miniFunctionApps passes null public pages to convertPath.
     */
    private fun resolveFunctionPage(
        miniApp: MiniApp?,
        url: String?,
        callback: IChannelCallback?
    ): String? {
        if (!GZLFunctionalUtils.containsFunctionalMarker(url)) {
            return url
        }
        if (url == null) {
            return null
        }

        val resolvedUrl =
            GZLFunctionalUtils.convertPath(
                url,
                miniApp?.miniFunctionApps?.get(GZLFunctionalUtils.getFunctionalSegment(url))
                    ?.functionConfig
                    ?.publicPages
            )
        if (resolvedUrl.isNullOrEmpty()) {
            callback?.fail(
                PluginResult(
                    TUNIPluginError.MINIAPP_NAVIGATOR_PAGE_NOT_FOUND.code,
                    "function page can not found"
                )
            )
            return null
        }

        return resolvedUrl
    }

    /**
     * Returns true only after it has failed the callback, so the caller must stop. intercept
     * relies on the default isTab of false.
     */
    private fun rejectMissingPage(
        miniApp: MiniApp?,
        url: String?,
        callback: IChannelCallback?,
        isTab: Boolean? = false
    ): Boolean {
        val path = NavigatorDelegate.getUrlPath(url)
        val query = NavigatorDelegate.getUrlQuery(url)
        if (NavigatorDelegate.ensurePageExists(miniApp, path, query, isTab)) {
            return false
        }
        callback?.fail(
            PluginResult(
                TUNIPluginError.MINIAPP_NAVIGATOR_PAGE_NOT_FOUND.code,
                TUNIPluginError.MINIAPP_NAVIGATOR_PAGE_NOT_FOUND.msg
            )
        )
        return true
    }

    override fun intercept(chain: INavigatorChain) {

        val miniApp = chain.miniApp
        val navigatorInfo = chain.info

        if (!GZLFunctionalUtils.containsFunctionalMarker(navigatorInfo.url)) {
            if (rejectMissingPage(chain.miniApp, navigatorInfo.url, navigatorInfo.callback)) {
                return
            }
            chain.proceed(navigatorInfo)
            return
        }

        val oldAppId = GZLFunctionalUtils.getFunctionalSegment(navigatorInfo.url)

        val oldFunctionApp = miniApp?.miniFunctionApps?.get(oldAppId)
        if (oldFunctionApp == null) {
            navigatorInfo.callback?.fail(
                PluginResult(
                    TUNIPluginError.MINIAPP_NAVIGATOR_PAGE_NOT_FOUND.code,
                    "function page can not found"
                )
            )
            return
        }

        // A function app whose isExistStatus is false is passed on with its URL neither resolved
        // nor rewritten.
        if (!oldFunctionApp.isExistStatus) {
            chain.proceed(navigatorInfo)
            return
        }

        val resolvedUrl = resolveFunctionPage(miniApp, navigatorInfo.url, navigatorInfo.callback)
        if (resolvedUrl == null) {
            return
        }

        val finalAppId = GZLFunctionalUtils.getFunctionalSegment(resolvedUrl)
        val newAppId = chain.miniApp?.miniFunctionApps?.get(finalAppId)?.appId

        // Register the function app under its real app id as well
        if (finalAppId != newAppId) {

            // After this put and the rewrite below, the entry can be found under both the segment
            // and the appId that replaces it in the URL.
            chain.miniApp?.miniFunctionApps?.put(
                newAppId, chain.miniApp?.miniFunctionApps?.get(finalAppId)
            )
        }

        if (!finalAppId.isNullOrEmpty()) {
            // replace swaps every case-sensitive occurrence of the segment text in the resolved
            // URL. When no appId is known, it falls back to the segment itself, leaving the URL
            // unchanged.
            navigatorInfo.url = resolvedUrl?.replace(
                finalAppId,
                (chain.miniApp?.miniFunctionApps?.get(finalAppId)?.appId ?: finalAppId), false
            )
        }
        chain.proceed(navigatorInfo)
    }
}
