/*
 * Routes mini app page navigation for the channel API. navigateTo, redirectTo and relaunch wrap
 * the request in a NavigatorInfo and hand it to a RealNavigatorChain of interceptors. navigateBack
 * and launchPage (the switchTab path) run their checks inline and then call NavigatorSpecImp.
 * openMiniAppActivity either reopens cached pages or registers a loading callback that later
 * dispatches to launchPage or navigateTo. Failures go to callback.fail with a TUNIPluginError
 * code, and success goes to PluginResult(0, null).
 */
package com.zenlanex.smart.gzlminiapp.core.view

import android.net.Uri
import android.text.TextUtils
import com.zenlanex.smart.gzlminiapp.core.api.callback.IChannelCallback
import com.zenlanex.smart.gzlminiapp.core.api.callback.PluginResult
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppTabBarItem
import com.zenlanex.smart.gzlminiapp.core.track.TrackUtil
import com.zenlanex.smart.gzlminiapp.core.utils.GZLLoadingUtil
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppCacheUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppStackUtil
import com.zenlanex.smart.gzlminiapp.core.view.nativator.MiniAppCheckInterceptor
import com.zenlanex.smart.gzlminiapp.core.view.nativator.NavigatorInfo
import com.zenlanex.smart.gzlminiapp.core.view.nativator.NavigatorToInterceptor
import com.zenlanex.smart.gzlminiapp.core.view.nativator.NavigatorUrlInTabInterceptor
import com.zenlanex.smart.gzlminiapp.core.view.nativator.PageNotFoundInterceptor
import com.zenlanex.smart.gzlminiapp.core.view.nativator.PageSizeTenInterceptor
import com.zenlanex.smart.gzlminiapp.core.view.nativator.RealNavigatorChain
import com.zenlanex.smart.gzlminiapp.core.view.nativator.RedirectToInterceptor
import com.zenlanex.smart.gzlminiapp.core.view.nativator.TabRelaunchInterceptor
import com.zenlanex.smart.gzlminiapp.core.view.nativator.UrlInterceptor
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError
import java.net.URLDecoder

object NavigatorDelegate {

    /**
     * Returns the text before the first "?": "pages/a?x=1" gives "pages/a", and a url without "?"
     * comes back whole. All tab and page matching in this object compares against this value.
     */
    fun getUrlPath(url: String?): String? {
        if (url == null) {
            return null
        }

        val split = url.split("?")
        val path = split[0]
        return path
    }

    /**
     * Returns the second "?"-separated segment, or null when there is no "?". For example,
     * "pages/a?x=1" gives "x=1".
     */
    fun getUrlQuery(url: String?): String? {
        if (url == null) {
            return null
        }

        val split = url.split("?")
        if (split.size <= 1) {
            return null
        }

        val path = split[1]
        return path
    }

    /**
     * Walks the tab bar list from its last item back to its first, comparing each pagePath with
     * the url's path. A null app, config or list yields false.
     */
    fun isTabPage(url: String?, miniApp: MiniApp?): Boolean {
        var tabItem: MiniAppTabBarItem? = null
        miniApp?.config?.tabBar?.list?.listIterator(miniApp.config.tabBar?.list?.size ?: 0)
            ?.let { iterator ->
                while (iterator.hasPrevious()) {
                    val item = iterator.previous()
                    if (item.pagePath == getUrlPath(url)) {
                        tabItem = item
                        break
                    }
                }
            }
        return tabItem != null
    }

    /**
     * Finds the already created tab activity in the page stack and returns the page id it holds
     * for the url's path. Returns null when the app is unknown, the url is null, or no
     * GZLTabActivity is registered under the tag.
     */
    fun findPagePathInWebView(
        miniAppId: String?,
        extraId: String?,
        url: String?
    ): String? {
        val miniApp = GZLMiniAppManager.getInstance().getMiniApp(miniAppId, extraId)
        if (miniApp == null) {
            return null
        }

        val paths = ArrayList<String>()
        miniApp.config?.tabBar?.list?.forEach {
            paths.add(it.pagePath)
        }

        // The stack is searched by this exact string: for app "app1" with tabs pages/a and pages/b
        // it is "app1/home_tab/[pages/a, pages/b]" (the list's toString).
        val tag = "$miniAppId/home_tab/$paths"

        var pageId: String? = null
        if (url == null) {
            return pageId
        }

        val webViewBean = MiniAppStackUtil.getInstance(miniAppId, extraId).findPageByPath(tag)
        if (webViewBean?.activity is GZLTabActivity) {
            val index = (webViewBean?.activity as? GZLTabActivity)?.pagePaths?.indexOfFirst {
                it == getUrlPath(url)
            }

            // pageIds is indexed by the position of the path in pagePaths, so the two lists of the
            // tab activity are read in parallel.
            pageId = (webViewBean?.activity as? GZLTabActivity)?.pageIds?.get(index ?: 0)
        }

        return pageId
    }

    /**
     * URL-decodes as UTF-8 and strips one leading "/": "%2Fpages%2Fa" becomes "/pages/a" and then
     * "pages/a". On a decoding exception it logs and yields "".
     */
    private fun decodeUrl(url: String?): String? {
        var path: String?
        try {
            path = URLDecoder.decode(url, "UTF-8")
        } catch (e: Exception) {
            path = ""
            GZLLog.warn(" NavigatorDelegate.dealUrl ", e.toString())
        }

        if (path != null && path.startsWith("/")) {
            path = path.removeRange(0, 1)
        }
        return path
    }

    /**
     * Whether the url names one of the app's functional pages (its config's functionalPages); at
     * launch such a path is kept as the page to open.
     */
    @JvmStatic
    fun openFunctionalPage(miniApp: MiniApp?, url: String?, callback: IChannelCallback?, isLaunch: Boolean): Boolean =
        miniApp?.config?.functionalPages?.containsKey(getUrlPath(url)) == true

    /**
     * Looks the url up in config.pages after GZLMiniAppUtil.normalizePagePath. On a miss it calls
     * onPageNotFound, passing the query and true, only when isRePush is true. In every miss case
     * it returns false, and a null url or app also returns false.
     */
    @JvmStatic
    fun ensurePageExists(miniApp: MiniApp?, url: String?, querys: String?, isRePush: Boolean?): Boolean {
        if (null == url || null == miniApp) {
            return false
        }
        if (miniApp.config.pages.containsKey(GZLMiniAppUtil.normalizePagePath(url))) {
            return true
        }
        if (isRePush == true) {
            miniApp.onPageNotFound(url, querys, true)
        }
        return false
    }

    /**
     * Reports MINIAPP_ID_ERROR and returns true when the app is null. Callers return at once on
     * true, which is what makes their later miniApp!! dereference hold.
     */
    private fun failIfNoApp(miniApp: MiniApp?, callback: IChannelCallback?): Boolean {
        if (miniApp == null) {
            callback?.fail(
                PluginResult(
                    TUNIPluginError.MINIAPP_ID_ERROR.code,
                    TUNIPluginError.MINIAPP_ID_ERROR.msg
                )
            )
            return true
        }
        return false
    }

    private fun failIfPageNotFound(
        miniApp: MiniApp?,
        url: String?,
        callback: IChannelCallback?,
        isRePush: Boolean?
    ): Boolean {
        // Splits the url so that only the path is checked against the page table, while the query
        // is kept for onPageNotFound.
        if (!ensurePageExists(miniApp, getUrlPath(url), getUrlQuery(url), isRePush)) {
            callback?.fail(
                PluginResult(
                    TUNIPluginError.MINIAPP_NAVIGATOR_PAGE_NOT_FOUND.code,
                    TUNIPluginError.MINIAPP_NAVIGATOR_PAGE_NOT_FOUND.msg
                )
            )
            return true
        }
        return false
    }

    private fun failIfNoTabConfig(miniApp: MiniApp?, callback: IChannelCallback?): Boolean {
        // Fails when the app is null or its tab list is null or empty.
        if (miniApp == null || miniApp.config.tabBar.list.isNullOrEmpty()) {
            callback?.fail(
                PluginResult(
                    TUNIPluginError.MINIAPP_HAVE_NO_TAB_CONFIG.code,
                    TUNIPluginError.MINIAPP_HAVE_NO_TAB_CONFIG.msg
                )
            )
            return true
        }
        return false
    }

    private fun failIfTabItemNotFound(
        miniApp: MiniApp?,
        url: String?,
        callback: IChannelCallback?
    ): Boolean {
        // Takes the first tab item whose pagePath equals the url's path. A null list leaves it
        // null, so that case also fails.
        var tabClickManager: MiniAppTabBarItem? = null
        miniApp?.config?.tabBar?.list?.let {
            for (i in it) {
                if (i.pagePath == getUrlPath(url)) {
                    tabClickManager = i
                    break
                }
            }
        }
        if (tabClickManager == null) {
            callback?.fail(
                PluginResult(
                    TUNIPluginError.MINIAPP_TAB_CONFIG_NOT_FOUND_URL.code,
                    TUNIPluginError.MINIAPP_TAB_CONFIG_NOT_FOUND_URL.msg
                )
            )
            return true
        }
        return false
    }

    /**
     * 命中缓存时会复用之前提前生成好的 activity 和 webview
     */
    @JvmStatic
    fun openMiniAppActivity(
        miniAppId: String?,
        extraId: String?,
        url: String?
    ): Boolean {
        // Every call turns the cache flag off first, before any check, whichever branch follows.
        MiniAppCacheUtil.isCacheEnabled = false
        if (url != null) {
            val safeUrl = decodeUrl(url)
            val miniApp = GZLMiniAppManager.getInstance().getMiniApp(miniAppId, extraId) ?: run {
                TrackUtil.trackEvent4bca(null)
                return false
            }
            val miniAppCacheUtil = MiniAppCacheUtil.getOrCreate(miniAppId, extraId)
            // This shadows the parameter: it is the launch bundle's "url" entry, not the argument.
            // The Uri path of this entry must be empty for the cached pages to be reused.
            val url = miniApp.launchBundle?.getString("url", "") ?: ""
            val path = Uri.parse(url).path
            // Cached pages are reopened only when they exist, the decoded argument equals the
            // stored tag, and the launch url has no path. This is the only branch that returns
            // true.
            if (miniAppCacheUtil?.hasCachedPages() == true
                && (safeUrl != null && safeUrl == miniAppCacheUtil.tag)
                && TextUtils.isEmpty(path)
            ) {
                miniAppCacheUtil.tag = safeUrl
                TrackUtil.trackEventBeccb(miniApp)
                miniAppCacheUtil.openCachedPages(miniApp.activity)
                TrackUtil.trackMiniAppDefault(miniApp)
                return true
            }

            // Storing the decoded url as the tag lets a later call with the same url match the
            // cache check above.
            miniAppCacheUtil?.tag = safeUrl
            // 是否展示过 loading
            val loadingShowed = miniApp.launchBundle.getBoolean("has_pre_loading_showed", false)

            GZLLoadingUtil.getInstance().addCallback { loadingFinished ->
                val animType = when {
                    // openMiniApp animation is used only when loading has not finished, no
                    // pre-loading was shown, and no activity has been launched yet. Any other
                    // combination falls to reLaunch.
                    !loadingFinished && !loadingShowed && !GZLLoadingUtil.getInstance().isActivityLaunched -> {
                        GZLLog.debug("launch step", "one-loading NavigatorDelegate.openMiniAppActivity anim == openMiniApp")
                        AnimType.openMiniApp
                    }
                    else -> {
                        GZLLog.debug("launch step", "one-loading NavigatorDelegate.openMiniAppActivity anim == relaunch")
                        AnimType.reLaunch
                    }
                }

                // Both branches pass a null callback, so failures here reach nobody. The
                // repush/retry flag is true, so launchPage reports a missing page through
                // onPageNotFound.
                if (isTabPage(safeUrl, miniApp)) {
                    launchPage(miniAppId, extraId, safeUrl, null, true, animType)
                } else {
                    navigateTo(miniAppId, extraId, safeUrl, "full", null, true, animType)
                }
            }
        }
        // Returns false on the non-cached path even if the later navigation succeeds, and also
        // when url is null.
        return false
    }

    @JvmStatic
    fun navigateTo(
        miniAppId: String?,
        extraId: String?,
        url: String?,
        pageType: String?,
        callback: IChannelCallback?,
        isRetry: Boolean? = false,
        type: AnimType? = AnimType.navigatorTo
    ) {
        val info = NavigatorInfo(
            miniAppId,
            extraId,
            url,
            callback
        )


        // The interceptors are passed to RealNavigatorChain in this order. Only this chain
        // includes PageSizeTenInterceptor. NavigatorToInterceptor, last in the list, receives the
        // retry flag, animation type and page type.
        val chain = RealNavigatorChain(
            listOf(
                UrlInterceptor(),
                MiniAppCheckInterceptor(),
                PageSizeTenInterceptor(),
                PageNotFoundInterceptor(),
                NavigatorUrlInTabInterceptor(
                    TUNIPluginError.MINIAPP_NAVIGATOR_TO_CANNOT_OPEN_TAB_URL.code,
                    TUNIPluginError.MINIAPP_NAVIGATOR_TO_CANNOT_OPEN_TAB_URL.msg
                ),
                NavigatorToInterceptor(isRetry, type, pageType)
            ),
            info
        )

        chain.proceed(info)
    }

    @JvmStatic
    fun redirectTo(
        miniAppId: String?,
        extraId: String?,
        url: String?,
        callback: IChannelCallback?
    ) {
        val info = NavigatorInfo(
            miniAppId,
            extraId,
            url,
            callback
        )

        // Same list as navigateTo minus PageSizeTenInterceptor, with its own tab error code and
        // RedirectToInterceptor last.
        val chain = RealNavigatorChain(
            listOf(
                UrlInterceptor(),
                MiniAppCheckInterceptor(),
                PageNotFoundInterceptor(),
                NavigatorUrlInTabInterceptor(
                    TUNIPluginError.MINIAPP_REDIRECT_TO_TO_CANNOT_OPEN_TAB_URL.code,
                    TUNIPluginError.MINIAPP_REDIRECT_TO_TO_CANNOT_OPEN_TAB_URL.msg
                ),
                RedirectToInterceptor()
            ),
            info
        )

        chain.proceed(info)
    }

    @JvmStatic
    fun relaunch(
        miniAppId: String?,
        extraId: String?,
        url: String?,
        callback: IChannelCallback?
    ) {
        val info = NavigatorInfo(
            miniAppId,
            extraId,
            url,
            callback
        )

        // Unlike the other two chains there is no NavigatorUrlInTabInterceptor, and
        // TabRelaunchInterceptor is last.
        val chain = RealNavigatorChain(
            listOf(
                UrlInterceptor(),
                MiniAppCheckInterceptor(),
                PageNotFoundInterceptor(),
                TabRelaunchInterceptor()
            ),
            info
        )

        chain.proceed(info)
    }

    @JvmStatic
    fun navigateBack(miniAppId: String?, extraId: String?, delta: Int?, callback: IChannelCallback?) {
        val miniApp = GZLMiniAppManager.getInstance().getMiniApp(miniAppId, extraId)
        if (failIfNoApp(miniApp, callback)) return

        // delta defaults to 1. A result of zero or less is treated as failure, and a positive
        // result is passed on to onRouteStatus.
        val result = NavigatorSpecImp.navigateBack(miniApp!!.activity, miniAppId, extraId, delta ?: 1)
        if (result <= 0) {
            callback?.fail(
                PluginResult(
                    TUNIPluginError.MINIAPP_NAVIGATOR_BACK_FAIL.code,
                    TUNIPluginError.MINIAPP_NAVIGATOR_BACK_FAIL.msg
                )
            )
            return
        }

        miniApp.onRouteStatus(result)
        callback?.success(PluginResult(0, null))
    }

    /**
     * switchTab 的实现
     */
    @JvmStatic
    fun launchPage(
        miniAppId: String?,
        extraId: String?,
        url: String?,
        callback: IChannelCallback?,
        isRepush: Boolean? = false,
        animType: AnimType? = AnimType.reLaunch
    ) {
        val safeUrl = decodeUrl(url)
        val miniApp = GZLMiniAppManager.getInstance().getMiniApp(miniAppId, extraId)

        // The checks run in this order and each returns after its own fail call, so at most one
        // error is reported.
        if (failIfNoApp(miniApp, callback)) return
        if (failIfPageNotFound(miniApp, safeUrl, callback, isRepush)) return
        if (failIfNoTabConfig(miniApp, callback)) return
        if (failIfTabItemNotFound(miniApp, safeUrl, callback)) return

        val safeActivity = miniApp!!.activity
        // A non-null id means a tab activity already exists, and pageIds stays empty.
        var safePageId = findPagePathInWebView(miniAppId, extraId, safeUrl)
        val pageIds = ArrayList<String>()
        var tabClickManager: MiniAppTabBarItem? = null

        // With no tab activity, one id per tab is built, the target tab's slot holding safePageId.
        // For tabs [a, b, c] and url b this gives [productPageId(), safePageId, productPageId()].
        if (safePageId == null) {
            safePageId = miniApp.productPageId() ?: ""
            val safePagePath = getUrlPath(safeUrl)

            miniApp.config?.tabBar?.list?.let {
                for (i in it) {
                    if (i.pagePath == safePagePath) {
                        pageIds.add(safePageId)
                    } else {
                        pageIds.add(miniApp.productPageId() ?: "")
                    }
                }
            }
        }

        NavigatorSpecImp.switchTab(
            safeActivity,
            miniAppId,
            extraId,
            safePageId,
            pageIds,
            safeUrl,
            animType,
            true
        )

        // 目标 tab 在配置中的位置
        miniApp.config?.tabBar?.list?.let {
            for (i in it) {
                if (i.pagePath == getUrlPath(safeUrl)) {
                    tabClickManager = i
                    break
                }
            }
        }
        // The target tab is found by equality. index falls back to 0 only when the tab list is
        // null.
        val index = miniApp.config?.tabBar?.list?.indexOfFirst {
            it == tabClickManager
        } ?: 0

        // onRouteLeave is skipped on repush and when the tab activity's current index already
        // equals the target's index.
        if (
            isRepush != true &&
            (safeActivity !is GZLTabActivity || safeActivity.getCurrentTabIndex() != index)
        ) {
            miniApp.onRouteLeave(safePageId, safeUrl)
        }

        // Success is reported whenever the checks pass; switchTab's outcome is not inspected.
        callback?.success(PluginResult(0, null))
    }
}
