/*
 * Keeps a list of cached page stacks for each mini app id and extra id pair, with one instance per
 * pair held in the shared cacheMap and obtained through getOrCreate. putCacheBundles merges
 * incoming MiniPageBean entries into cachePages, first destroying the oldest other populated cache
 * once five exist, and then starts a timer that destroys this cache after CACHE_TIME.
 * openCachedPages cancels that timer and relaunches every cached stack in one startActivities
 * call. Lookups by page id read beans from cachePages, while removePageFromCache and destroy
 * shrink or empty it and release diff-layer pages.
 */
package com.zenlanex.smart.gzlminiapp.core.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import com.zenlanex.smart.gzlminiapp.core.api.ICacheActivityBundle
import com.zenlanex.smart.gzlminiapp.core.api.IWebViewPage
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil
import com.zenlanex.smart.gzlminiapp.core.difflayer.DiffLayerBasicEventHandler
import com.zenlanex.smart.gzlminiapp.core.pad.GZLPadUtil
import com.zenlanex.smart.gzlminiapp.core.tangram.GZLMiniAppReleaseRule
import com.zenlanex.smart.gzlminiapp.core.track.DeviceUtil
import com.zenlanex.smart.gzlminiapp.core.view.AnimType
import com.zenlanex.smart.gzlminiapp.core.view.GZLActivity
import com.zenlanex.smart.gzlminiapp.core.view.GZLTabActivity
import com.zenlanex.smart.gzlminiapp.core.view.GZLTabHDActivity
import com.zenlanex.smart.gzlminiapp.core.view.NavigatorSpecImp
import com.zenlanex.smart.gzlminiapp.core.view.bean.MiniPageBean
import java.util.concurrent.ConcurrentHashMap

class MiniAppCacheUtil(private val miniAppId: String?, private val extraId: String?) {
    /**
     * Used only for delayed diff-layer page releases, so destroy can cancel any that are still
     * pending; the cache timeout runs on cacheHandler instead.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Only caches that hold pages count, and this instance's own key is left out. For example, if
     * five other caches have createTime 10, 20, 30, 40 and 50, the one at 10 is destroyed, leaving
     * four besides this one. Called from putCacheBundles before new pages are added.
     */
    private fun evictOldestCache() {
        val populatedEntries = cacheMap.filterValues { it.hasCachedPages() }
        val keepKey = GZLMiniAppManager.buildKey(miniAppId, extraId)

        val evictionCandidates = populatedEntries.filterKeys {
            val existingKey = GZLMiniAppManager.buildKey(populatedEntries[it]?.miniAppId, populatedEntries[it]?.extraId)
            existingKey == null || existingKey != keepKey
        }

        // A destroyed entry stays in cacheMap but has no pages left, so later calls no longer
        // count it.
        if (evictionCandidates.size >= MAC_COUNT) {
            val oldestEntry = evictionCandidates.minByOrNull { it.value.createTime }
            GZLLog.verbose(TAG, "putCacheBundle destroy")
            oldestEntry?.value?.destroy()
        }
    }

    /**
     * A tab activity yields its first page id, or null when it has none; any other activity type
     * yields null.
     */
    private fun resolveActivityPageId(activity: Activity?): String? {
        return when (activity) {
            is GZLActivity -> activity.pageId
            is GZLTabActivity -> activity.pageIds.takeIf { it.isNotEmpty() }?.get(0)
            else -> null
        }
    }

    private fun refreshDiffLayerPage(util: MiniAppCacheUtil, pageId: String?) {
        DiffLayerBasicEventHandler.instance.getPageManager(util.miniAppId, util.extraId)?.getPage(pageId)?.release()
    }

    /**
     * An app whose key builds to null is not stored.
     */
    fun addMiniApp(miniApp: MiniApp?) {
        if (miniApp == null) return

        GZLMiniAppManager.buildKey(miniApp.miniAppId, miniApp.extraId)?.let {
            miniApps[it] = miniApp
        }
    }

    /**
     * Prefers the app currently held by GZLMiniAppManager and falls back to the one registered
     * here, then closes every page id of every cached stack before emptying the list.
     */
    fun clearCachedPages() {
        val miniApp = GZLMiniAppManager.getInstance().getMiniApp(miniAppId, extraId) ?: getMiniApp()

        cachePages?.forEach { cachePage ->
            cachePage?.pageBeans?.forEach { pageBean ->
                miniApp?.closePage(pageBean?.pageId)
            }
        }
        cachePages?.clear()
    }

    /**
     * Cancels the cache timeout first so it cannot fire again, then closes pages and unregisters
     * the app. It does not remove this instance from cacheMap.
     */
    fun destroy() {
        GZLLog.verbose(TAG, "destroy")
        cacheHandler?.removeCallbacksAndMessages(null)
        clearCachedPages()
        removeMiniApp()
        mainHandler.removeCallbacksAndMessages(null)
    }

    fun getCachePageCount(): Int = cachePages?.size ?: 0

    fun getMiniApp(): MiniApp? = miniApps[GZLMiniAppManager.buildKey(miniAppId, extraId)]

    /**
     * Scans stacks from first to last and takes the last bean with a matching page id in the first
     * stack that has one; findWebViewParent and findWebViewPage use the same rule.
     */
    fun findPageBundle(pageId: String?): Bundle? =
        cachePages?.firstNotNullOfOrNull { it?.pageBeans?.findLast { it?.pageId == pageId }?.bundle }

    /**
     * Returns a new list, so callers can change it without touching the map.
     */
    fun getMiniApps(): MutableList<MiniApp> {
        return ArrayList(miniApps.values)
    }

    /**
     * The tab bundle of the most recently added tab stack.
     */
    fun getTabBundle(): Bundle? {
        return cachePages?.findLast { it?.tabBundle != null }?.tabBundle
    }

    fun findWebViewParent(pageId: String?): View? {
        return cachePages?.firstNotNullOfOrNull { it?.pageBeans?.findLast { it?.pageId == pageId }?.webViewParent }
    }

    fun findWebViewPage(pageId: String?): IWebViewPage? {
        return cachePages?.firstNotNullOfOrNull { it?.pageBeans?.findLast { it?.pageId == pageId }?.webViewPage }
    }

    fun hasCachedPages(): Boolean {
        return cachePages?.isNotEmpty() == true
    }

    /**
     * Unlike the find methods, only the first cached stack is searched.
     */
    fun hasPage(pageId: String?): Boolean =
        cachePages?.firstOrNull()?.pageBeans?.findLast { it?.pageId == pageId } != null

    fun removeMiniApp(): MiniApp? {
        return miniApps.remove(GZLMiniAppManager.buildKey(miniAppId, extraId))
    }

    /**
     * An explicit pageId takes precedence over the one taken from the activity.
     */
    fun removePageFromCache(activity: Activity?, pageId: String? = null) {
        val target = pageId ?: resolveActivityPageId(activity)
        if (TextUtils.isEmpty(target)) return

        // The diff-layer release is scheduled even when no stack holds the page, and destroy
        // cancels it if it is still pending.
        mainHandler.postDelayed({ refreshDiffLayerPage(this, target) }, 300L)
        if (cachePages?.isEmpty() == true) return

        // Only the newest stack is checked; if it holds the page, that whole stack is dropped from
        // the cache.
        cachePages?.last()?.pageBeans?.findLast { it?.pageId == target }
            ?.let { cachePages?.remove(cachePages?.last()) }
    }

    private val miniApps = ConcurrentHashMap<String, MiniApp>()

    var cachePages: ArrayList<CachePageBean?>? = ArrayList()
        private set

    private fun onCacheTimeout(util: MiniAppCacheUtil) {
        GZLLog.verbose(TAG, "cacheTimeHandler destroy")
        util.destroy()
    }

    /**
     * Cancelling the timeout here keeps the cache from being destroyed once it has been reopened.
     */
    fun openCachedPages(context: Context?) {
        cacheHandler?.removeCallbacksAndMessages(null)

        val intents = cachePages?.filterNotNull()?.map { cachePage ->
            if (cachePage != null && cachePage.isTab) {
                val intent: Intent =
                    if (GZLPadUtil.isPadMode()) Intent(context, GZLTabHDActivity::class.java) else Intent(
                        context,
                        GZLTabActivity::class.java
                    )
                // The stored extras are added before pageAnim, so the no-animation value set next
                // replaces any pageAnim in the bundle.
                cachePage.tabBundle?.let { intent.putExtras(it) }
                intent.putExtra("pageAnim", AnimType.none.key)
                intent.putExtra("miniappCacheOpenTag", true)
                intent
            } else {
                val bundle =
                    cachePage?.pageBeans?.firstOrNull()?.bundle
                // A non-tab stack is relaunched from its first bean's bundle, and its page type
                // defaults to "full" when the bundle has none.
                val pageType = bundle?.getString("pageType", "full")
                NavigatorSpecImp.createIntent(context, pageType).apply {
                    putExtras(bundle!!)
                    putExtra("pageAnim", AnimType.none.key)
                    putExtra("miniappCacheOpenTag", true)
                }
            }
        }

        if (!ListUtils.isNullOrEmpty(intents)) {
            // startActivities puts the last intent on top, so only the visible screen plays the
            // open animation and the ones beneath appear without animation.
            intents!!.last().putExtra("pageAnim", AnimType.openMiniApp.key)
        }

        context?.startActivities(intents?.toTypedArray())
    }

    var tag: String? = null

    /**
     * The stacks already in the cache keep their positions and are replaced in place, while new
     * stacks are appended in the order given. This order matters because removePageFromCache
     * checks the last stack and openCachedPages stacks activities in list order.
     */
    fun putCacheBundles(pageBeans: MutableList<MiniPageBean?>) {
        val pageIds = ArrayList<List<String?>?>()
        pageBeans.forEach {
            pageIds.add(it?.pageIds)
        }

        val miniApp = GZLMiniAppManager.getInstance().getMiniApp(miniAppId, extraId)
        // Nothing is cached unless GZLMiniAppManager currently holds the app.
        if (miniApp == null) return

        addMiniApp(miniApp)
        evictOldestCache()

        val newPageBeans = mutableListOf<MiniPageBean?>()
        pageBeans.forEach { pageBeanItem ->
            // The last cached page whose first page id matches wins
            var existingIndex: Int? = null
            val currentPages = cachePages
            if (currentPages != null) {
                for ((index, cachePage) in currentPages.withIndex()) {
                    // get(0) throws on an empty bean list, so the catch lets the scan move on to
                    // the next stack.
                    try {
                        if (TextUtils.equals(cachePage?.pageBeans?.get(0)?.pageId.toString(), pageBeanItem?.pageIds?.get(0))) {
                            existingIndex = index
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            if (existingIndex != null) {
                val activity = pageBeanItem?.activity
                // A match whose activity is not an ICacheActivityBundle leaves the existing stack
                // unchanged.
                if (activity is ICacheActivityBundle) {
                    cachePages?.set(
                        existingIndex,
                        CachePageBean(activity.getPages(), activity.getBundle())
                    )
                }
            } else {
                newPageBeans.add(pageBeanItem)
            }
        }

        // An activity that is not an ICacheActivityBundle produces a null entry, which
        // openCachedPages skips through filterNotNull.
        val newCachePages =
            newPageBeans.map { (it?.activity as? ICacheActivityBundle)?.let { activityBundle ->
                CachePageBean(
                    activityBundle.getPages(),
                    activityBundle.getBundle()
                )
            } }
        val pageIds1 = mutableListOf<List<String?>?>()
        newCachePages.forEach {
            pageIds1.add(it?.pageBeans?.map { it?.pageId })
        }

        cachePages!!.addAll(newCachePages)

        DiffLayerBasicEventHandler.instance.getPageManager(miniAppId, extraId)
            ?.updateContext(GZLMiniAppUtil.getContext())
        miniApp.setApplicationContext(GZLMiniAppUtil.getContext())

        // createTime is what evictOldestCache compares, and each put restarts the timeout, so the
        // cache lives CACHE_TIME after the latest put.
        createTime = System.currentTimeMillis()
        cacheHandler?.removeCallbacksAndMessages(null)
        cacheHandler?.postDelayed({ onCacheTimeout(this) }, CACHE_TIME.toLong())
    }

    private var createTime: Long = 0

    private var cacheHandler: Handler? = Handler(Looper.getMainLooper())

    val isCacheEnabled: Boolean
        get() {
            // A non-null debug override decides the result before any other check.
            if (GZLDebugUtil.memCache != null) {
                return GZLDebugUtil.memCache!!
            }
            val miniApp =
                GZLMiniAppManager.getInstance().getMiniApp(miniAppId, extraId)
            val miniAppConfig =
                miniApp?.config
            if (miniApp != null && miniAppConfig != null && miniAppConfig.isDisableCache) {
                return false
            }
            val isCache = GZLMiniAppReleaseRule.isCacheMiniAppEnabled()
            val isLevelZero =
                GZLMiniAppUtil.getVersionLevel(miniApp?.miniAppInfo) == 0
            val isChecked =
                GZLDebugUtil.isChecked(
                    miniAppId ?: ""
                )
            val urlParse =
                Uri.parse(miniApp?.launchBundle?.getString("url") ?: "")
            val pathNotEmpty = !TextUtils.isEmpty(urlParse?.path)
            val whiteScreen = miniApp?.hasWhiteScreen() ?: false
            val memory3 = DeviceUtil.isTotalMemoryAtLeast(
                GZLMiniAppUtil.getContext(), 3
            )
            // All six checks must pass: the release rule, version level 0, the id not checked in
            // debug, a launch url with an empty path, no white screen, and the total-memory check
            // with threshold 3.
            val validCache = isCache && isLevelZero && !isChecked && !pathNotEmpty && !whiteScreen && memory3
            if (!validCache) {
                return false
            }
            // For apps matched by isDevTypeThreeWithId, the separate panel release rule has the
            // final say.
            return if (GZLPanelUtils.isDevTypeThreeWithId(extraId, miniApp?.groupId, miniApp?.devType)) {
                GZLMiniAppReleaseRule.isCachePanelEnabled()
            } else {
                true
            }
        }

    companion object {
        private const val TAG = "MiniAppCheck MiniAppCacheUtil"

        private const val MAC_COUNT: Int = 5 // MAC 最大缓存数量
        /**
         * That is 300000 ms, or five minutes.
         */
        private const val CACHE_TIME: Int = 5 * 60 * 1000  // 缓存时长，单位ms

        /**
         * A LinkedHashMap keeps insertion order, which fixes which entry the extraId substring
         * search in getOrCreate finds first.
         */
        val cacheMap: MutableMap<String, MiniAppCacheUtil> = LinkedHashMap()

        @JvmStatic
        fun getOrCreate(miniAppId: String?, extraId: String?): MiniAppCacheUtil? {
            // Without a miniAppId, nothing is created: the first cache whose key contains extraId
            // is returned, or null when extraId is also empty.
            if (TextUtils.isEmpty(miniAppId)) {
                if (!TextUtils.isEmpty(extraId)) {
                    for (e in cacheMap.entries) {
                        if (e.key.contains(extraId!!)) return e.value
                    }
                }
                return null
            }

            // A null key maps to "", so every pair that builds no key shares one instance.
            val key = GZLMiniAppManager.buildKey(miniAppId, extraId) ?: ""
            return when {
                cacheMap.containsKey(key) -> cacheMap[key]
                else -> MiniAppCacheUtil(miniAppId, extraId).also { cacheMap[key] = it }
            }
        }

        /**
         * The cache of the app, or null when none was created for it.
         */
        @JvmStatic
        fun getCache(miniAppId: String?, extraId: String?): MiniAppCacheUtil? =
            cacheMap[GZLMiniAppManager.buildKey(miniAppId, extraId) ?: ""]

        var tabIds: MutableList<String>? = null

        var isCacheEnabled: Boolean = false

        /**
         * Destroys every cache but leaves the entries in cacheMap.
         */
        @JvmStatic
        fun destroyAll() {
            for (e in cacheMap.entries) {
                e.value.destroy()
            }
        }
    }
}
