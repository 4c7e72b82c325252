/*
 * Blocks a navigation once a mini app instance already holds ten or more pages, failing the
 * callback with MINIAPP_MAX_PAGE_COUNT and not calling proceed. The count comes from
 * MiniAppCacheUtil's cached pages and MiniAppStackUtil's live stack. Both are keyed by miniAppId,
 * with the request's extraId as the instance id.
 */
package com.zenlanex.smart.gzlminiapp.core.view.nativator

import com.zenlanex.smart.gzlminiapp.core.api.callback.IChannelCallback
import com.zenlanex.smart.gzlminiapp.core.api.callback.PluginResult
import com.zenlanex.smart.gzlminiapp.core.utils.ListUtils
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppCacheUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppStackUtil
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError

class PageSizeTenInterceptor : INavigatorInterceptor {

    private fun rejectOverPageLimit(
        miniAppId: String?,
        instanceId: String?,
        callback: IChannelCallback?
    ): Boolean {
        val cachePages = MiniAppCacheUtil.getCache(miniAppId, instanceId)?.cachePages
        // An existing but empty cache list uses the stack's pageCount. A null or non-empty cache
        // instead counts distinct first page ids. For example, cache groups starting with a, b, c
        // and stack pages starting with c, d give 4, because the set drops the repeated c.
        val pageCount =
            if (cachePages != null && cachePages.size < 1) {
                MiniAppStackUtil.getInstance(miniAppId, instanceId).pageCount
            } else {
                // Count distinct first page ids from the cache and the live stack
                val pages = MiniAppStackUtil.getInstance(miniAppId, instanceId).pages
                val pageStatus = HashSet<String>()
                cachePages?.forEach { cachePage ->
                    if (ListUtils.isNotEmpty(cachePage?.pageBeans) && cachePage != null) {
                        cachePage.pageBeans?.get(0)?.pageId?.let { pageStatus.add(it) }
                    }
                }
                pages.forEach { page ->
                    if (ListUtils.isNotEmpty(page?.pageIds) && page != null) {
                        page.pageIds?.get(0)?.let { pageStatus.add(it) }
                    }
                }
                pageStatus.size
            }

        // At exactly 10 the request is already rejected.
        if (pageCount >= 10) {
            callback?.fail(
                PluginResult(
                    TUNIPluginError.MINIAPP_MAX_PAGE_COUNT.code,
                    TUNIPluginError.MINIAPP_MAX_PAGE_COUNT.msg
                )
            )
            return true
        }
        return false
    }


    override fun intercept(chain: INavigatorChain) {
        val navigatorInfo = chain.info
        if(rejectOverPageLimit(navigatorInfo.miniAppId,navigatorInfo.extraId,navigatorInfo.callback)){
            return
        }
        chain.proceed(navigatorInfo)
    }
}
