/*
 * Turns mini-app routing calls into Android activity starts and finishes: going back, opening a
 * page, redirecting, relaunching and switching tabs. Forward routes choose an activity class,
 * either through createIntent or directly by pad mode. They then fill a Bundle through
 * buildBundle, add route-specific keys such as pageAnim and routerEventName, and start the
 * activity from the given one. Going back and redirecting also update the page stack held by
 * MiniAppStackUtil and the page cache held by MiniAppCacheUtil, both keyed by miniAppId and
 * extraId. Going back past the live stack sets the shared static MiniAppCacheUtil.tabIds, and the
 * other back paths clear it.
 */
package com.zenlanex.smart.gzlminiapp.core.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.pad.GZLPadUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppCacheUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppStackUtil
import com.zenlanex.smart.gzlminiapp.core.utils.PageAnimUtil

/**
 * 路由功能
 */
internal object NavigatorSpecImp {

    /**
     * Goes back delta pages and returns how many pages were finished, or -1 if reading the cache
     * fails.
     */
    @JvmStatic
    fun navigateBack(activity: Activity, miniAppId: String?, extraId: String?, delta: Int?): Int {
        val miniAppCacheUtil = MiniAppCacheUtil.getOrCreate(miniAppId, extraId)
        val miniAppStackUtil = MiniAppStackUtil.getInstance(miniAppId, extraId)

        // The cache path needs at least two cached page sets; with one or none, going back only
        // touches the live stack.
        val finishPageCount = if (miniAppCacheUtil != null && miniAppCacheUtil.hasCachedPages() &&
            miniAppCacheUtil.cachePages!!.size > 1
        ) {
            // This branch runs only when delta reaches or passes the number of live pages, so the
            // cached sets must supply the rest.
            if (delta != null && delta >= miniAppStackUtil.pageCount) {
                val stackPageCount = miniAppStackUtil.pageCount
                val pageCountToFinish = delta - stackPageCount
                // Example: with 3 cached sets and 2 live pages, delta 3 gives pageCountToFinish 1
                // and index 3-1-1-1 = 0, and delta 2 gives index 1, so a larger delta picks a
                // lower index.
                var cachePageBeanIndex =
                    miniAppCacheUtil.getCachePageCount() - 1 - pageCountToFinish - 1
                // A delta reaching further than the cached sets is clamped to index 0 instead of
                // failing.
                val cachePageBeanFinally = if (cachePageBeanIndex < 0) 0 else cachePageBeanIndex
                var cacheTabIds: ArrayList<String?>? = null
                try {
                    val pageCacheList = miniAppCacheUtil.cachePages
                    val cachePageBean = pageCacheList?.get(cachePageBeanFinally)
                    // If the chosen set has no pageBeans, cacheTabIds stays null and tabIds is
                    // cleared; null page ids are kept as null entries.
                    cachePageBean?.pageBeans?.let {
                        cacheTabIds = ArrayList<String?>()
                        for (bean in it) {
                            cacheTabIds?.add(bean?.pageId)
                        }
                    }
                    MiniAppCacheUtil.tabIds = cacheTabIds as MutableList<String>?
                } catch (e: Exception) {
                    GZLLog.warn("navigateBack", e.toString())
                    return -1
                }
                // The whole live stack is finished, and its size, read before finishing, becomes
                // the result.
                miniAppStackUtil.finishAllPages()
                stackPageCount
            } else {
                // delta is passed on as is, null included, and the count from finishTopPages
                // becomes the result.
                val finishCount = miniAppStackUtil.finishTopPages(delta)
                MiniAppCacheUtil.tabIds = null
                finishCount
            }
        } else {
            val finishCount = miniAppStackUtil.finishTopPages(delta)
            MiniAppCacheUtil.tabIds = null
            finishCount
        }
        PageAnimUtil.playSlideFromLeftAnim(activity)

        // The cache helper is looked up again after finishing, and the current activity's entry is
        // removed from it.
        val miniAppCacheUtilAfterFinish = MiniAppCacheUtil.getOrCreate(miniAppId, extraId)
        miniAppCacheUtilAfterFinish?.removePageFromCache(activity)
        return finishPageCount
    }

    /**
     * 跳转到页面
     * @param activity 传进来的Activity
     * @param miniAppId 传进来的miniAppId
     * @param extraId 传进来的extraId
     * @param nextPageId 通过逻辑生成返回的当前的页面id
     * @param pagePath 传进来的页面路径
     * @param pageType 传进来的页面类型（拿不到传null）
     * @param isFirstIn 传进来的启动页面入口标题说明是否是首次进入页面
     * @param type 传进来的页面切换动画
     */
    @JvmStatic
    fun navigateTo(
        activity: Activity?,
        miniAppId: String?,
        extraId: String?,
        nextPageId: String?,
        pagePath: String?,
        pageType: String?,
        isFirstIn: Boolean?,
        type: AnimType?
    ) {
        // For unknown ids the mini app is null, and then neither the half-page default nor the
        // animation override applies.
        val miniApp =
            GZLMiniAppManager.getInstance().getMiniApp(miniAppId, extraId)
        var pageTypeFinally = pageType
        val packManager = miniApp?.halfPageManager
        // An empty or null pageType becomes half when the top page is a half page, so a page
        // opened from a half page stays half.
        if (TextUtils.isEmpty(pageType)) {
            if (packManager?.isTopHalfPage() == true) {
                pageTypeFinally = "half"
            }
        }
        val intent = createIntent(activity, pageTypeFinally)
        val bundle = buildBundle(miniAppId, extraId, nextPageId, pagePath)

        var pageAnimKey = type?.key
        // Opening a half page over a full page uses the openMiniApp animation in place of the
        // requested one; between half pages the requested one is kept.
        if (packManager != null && miniApp != null && !packManager.isTopHalfPage() && pageTypeFinally == "half") {
            pageAnimKey = AnimType.openMiniApp.key
        }
        bundle.putString("pageType", pageTypeFinally)
        bundle.putString("pageAnim", pageAnimKey)
        // isFirstIn and the onNavigateTo event name are added only when isFirstIn is given, false
        // included.
        if (isFirstIn != null) {
            bundle.putBoolean("isFirstIn", isFirstIn)
            bundle.putString("routerEventName", "onNavigateTo")
        }
        intent.putExtras(bundle)
        // With a null activity the intent is built but nothing is started.
        activity?.startActivity(intent)
    }

    @JvmStatic
    fun redirectTo(
        activity: Activity,
        miniAppId: String?,
        extraId: String?,
        pageId: String?,
        pagePath: String?
    ) {
        // A source that is not a GZLActivity is treated as a full page, and the replacement keeps
        // the same page type.
        val pageType = if (activity is GZLActivity) {
            activity.pageType
        } else {
            "full"
        }
        // The current page is finished and dropped from both the stack and the cache before its
        // replacement starts, so the new page replaces it rather than stacking on top.
        activity.finish()
        MiniAppStackUtil.getInstance(miniAppId, extraId).popPage(activity)
        MiniAppCacheUtil.getOrCreate(miniAppId, extraId)?.removePageFromCache(activity)
        val intent = createIntent(activity, pageType)
        val bundle = buildBundle(miniAppId, extraId, pageId, pagePath)
        bundle.putString("pageAnim", AnimType.reLaunch.key)
        bundle.putString("pageType", pageType)
        bundle.putString("routerEventName", "onRedirectTo")
        intent.putExtras(bundle)
        activity.startActivity(intent)
    }

    /**
     * 重新启动页面
     */
    @JvmStatic
    fun reLaunch(
        activity: Activity,
        miniAppId: String?,
        extraId: String?,
        pageId: String?,
        pagePath: String?
    ) {
        // Always starts a full-page activity, never the half-page one, whatever the current page
        // type.
        val intent = if (GZLPadUtil.isPadMode()) {
            Intent(activity, GZLHDActivity::class.java)
        } else {
            Intent(activity, GZLActivity::class.java)
        }
        val bundle = buildBundle(miniAppId, extraId, pageId, pagePath)
        bundle.putString("pageAnim", AnimType.reLaunch.key)
        bundle.putString("closeOthers", "closeOthers")
        bundle.putBoolean("isReLaunch", true)
        bundle.putString("routerEventName", "onReLaunch")
        intent.putExtras(bundle)
        activity.startActivity(intent)
    }

    /**
     * Pad mode is checked first, so half pages open as HD pages there; a null pageType or any
     * value other than half gives GZLActivity.
     */
    fun createIntent(context: Context?, pageType: String?): Intent {
        return when {
            GZLPadUtil.isPadMode() -> Intent(context, GZLHDActivity::class.java)//平板版不支持半屏页面
            pageType != null && pageType == "half" -> Intent(
                context,
                GZLHalfPageActivity::class.java
            )

            else -> Intent(context, GZLActivity::class.java)
        }
    }

    fun buildBundle(
        miniAppId: String?,
        extraId: String?,
        pageId: String?,
        pagePath: String?
    ): Bundle {
        val bundle = Bundle()
        bundle.putString("miniAppId", miniAppId)
        bundle.putString("extraId", extraId)
        bundle.putString("pageId", pageId)
        val miniApp = GZLMiniAppManager.getInstance().getMiniApp(miniAppId, extraId)
        // devType is put only when the mini app is found, so a receiver may find no devType key.
        val devType = miniApp?.devType
        if (devType != null) {
            bundle.putInt("devType", devType)
        }
        // For devType 3, extraId is appended as a deviceId query parameter unless the text
        // deviceId already appears anywhere in the path; for example, pages/index?a=1 with extraId
        // d1 becomes pages/index?a=1&deviceId=d1.
        if (pagePath != null && !pagePath.contains("deviceId") && devType != null && devType == 3) {
            val uriBuilder = Uri.parse(pagePath).buildUpon()
            uriBuilder.appendQueryParameter("deviceId", extraId)
            bundle.putString("pagePath", uriBuilder.toString())
        } else {
            bundle.putString("pagePath", pagePath)
        }
        return bundle
    }

    /**
     * Opens the pad or phone tab activity with the target page id, the tab page ids and the chosen
     * animation.
     */
    fun switchTab(
        activity: Activity,
        miniAppId: String?,
        extraId: String?,
        pageId: String?,
        nextPageIds: ArrayList<String>?,
        pagePath: String?,
        type: AnimType? = AnimType.reLaunch,
        closeOthers: Boolean? = false,
        isReLaunch: Boolean = false,
    ) {
        val intent = if (GZLPadUtil.isPadMode()) {
            Intent(activity, GZLTabHDActivity::class.java)
        } else {
            Intent(activity, GZLTabActivity::class.java)
        }
        val bundle = buildBundle(miniAppId, extraId, pageId, pagePath)
        bundle.putBoolean("switchTab", true)
        // A null type puts a null pageAnim.
        bundle.putString("pageAnim", type?.key)
        bundle.putStringArrayList("pageIds", nextPageIds)
        bundle.putBoolean("isReLaunch", isReLaunch)
        if (closeOthers == true) {
            bundle.putString("closeOthers", "closeOthers")
        }
        if (isReLaunch) {
            bundle.putString(
                "routerEventName",
                "onReLaunch"
            )
        }
        intent.putExtras(bundle)
        val miniAppInstance = GZLMiniAppManager.getInstance().getMiniApp(miniAppId, extraId)
        // For a plain tab switch on a tracked app, CLEAR_TOP with SINGLE_TOP finishes the
        // activities above an existing tab activity in the task and hands it this intent instead
        // of creating another; a relaunch gets no such flags.
        if (!isReLaunch && miniAppInstance?.isTrackStarted() == true) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }
        // The source activity's own intent is marked with isSwitchTabTemp before the new activity
        // is started.
        activity.intent.putExtra("isSwitchTabTemp", true)
        activity.startActivity(intent)
    }

}
