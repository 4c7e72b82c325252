/*
 * Keeps an ordered list of MiniPageBean entries per mini-app, each holding a weak reference to its
 * Activity. New pages are appended by addPageBean and removed by popPage, finishAllPages,
 * clearPages or the close paths. getInstance returns one shared object per key built by
 * GZLMiniAppManager.buildKey. launch and close either hand the pages to MiniAppCacheUtil or close
 * the app through GZLMiniAppManager, then post the close event to the UI thread. dismiss sends the
 * close event at once and clears the cached pages.
 */
package com.zenlanex.smart.gzlminiapp.core.utils

import android.app.Activity
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppCloseEvent
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppCloseModel
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppPageFinishEvent
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppPageFinishModel
import com.zenlanex.smart.gzlminiapp.core.track.MemoryUtil
import com.zenlanex.smart.gzlminiapp.core.track.TrackUtil
import com.zenlanex.smart.gzlminiapp.core.view.GZLBaseActivityZero
import com.zenlanex.smart.gzlminiapp.core.view.bean.MiniPageBean
import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import java.lang.ref.WeakReference
import java.util.LinkedHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * MiniAppStackUtil manages the page stack of a mini-app.
 * It keeps track of the pages that have been opened and finishes them
 * when navigating back or when the mini-app is closed.
 */
class MiniAppStackUtil(private val miniAppId: String?, private val extraId: String?) {
    /**
     * Being copy-on-write, the for loops below iterate over a snapshot, so adds or removes made
     * during a loop do not disturb it.
     */
    val pages: MutableList<MiniPageBean> = CopyOnWriteArrayList<MiniPageBean>()

    private var launchStep: String = "launch step"

    /**
     * Posts the page id on the bus and always returns true; the pages list is not changed.
     */
    fun notifyPageFinish(actPageId: Int?): Boolean {
        ThingLiveBus.of(MiniAppPageFinishEvent::class.java)
            .miniAppPageFinishData
            .send(
                MiniAppPageFinishModel(
                    miniAppId, extraId, actPageId
                )
            )
        return true
    }


    fun close() {
        launch(null)
    }

    /**
     * The pages are given to the cache before the app is removed. The close event is only posted
     * to the UI thread, so it may run after pages has been cleared below. Memory usage is tracked
     * only when neither MemoryUtil delta is -1.
     */
    fun launch(data: Map<String?, Any?>?) {
        val app: MiniApp? = GZLMiniAppManager.getInstance().getMiniApp(miniAppId, extraId)

        val startMemoryDelta = MemoryUtil.getStartMemoryDelta()
        if (startMemoryDelta != -1.0 && MemoryUtil.getEndMemoryDelta() != -1.0) {
            TrackUtil.trackMemoryUsage(app)
        }

        var cache: MiniAppCacheUtil? = MiniAppCacheUtil.getOrCreate(miniAppId, extraId)
        val enableCache = cache != null && cache.isCacheEnabled
        if (enableCache) {
            cache!!.putCacheBundles(pages as MutableList<MiniPageBean?>)
            GZLMiniAppManager.getInstance().removeMiniApp(miniAppId, extraId, data)
            MiniAppCacheUtil.isCacheEnabled = true
        } else {
            GZLMiniAppManager.getInstance().closeMiniAppWithData(miniAppId, extraId, data)
        }

        ThreadEnv.ui().execute(Runnable {
            sendCloseEvent(this)
        })
        GZLLog.verbose(launchStep, "send MiniAppCloseEvent--2")

        pages.clear()
        TrackUtil.trackUserStayTime(app)
    }

    fun findPageByPath(pagePath: String): MiniPageBean? {
        for (i in 0 until pages.size) {
            val bean = pages[i]
            if (bean?.pagePath == pagePath) {
                return bean
            }
        }
        return null
    }

    /**
     * Unlike launch, the close event is sent on the calling thread before the app is closed, and
     * cached pages are discarded instead of stored.
     */
    fun dismiss() {
        val app = GZLMiniAppManager.getInstance().getMiniApp(miniAppId, extraId)

        val startMemoryDelta = MemoryUtil.getStartMemoryDelta()
        if (startMemoryDelta != -1.0 && MemoryUtil.getEndMemoryDelta() != -1.0) {
            TrackUtil.trackMemoryUsage(app)
        }

        ThingLiveBus.of(MiniAppCloseEvent::class.java).miniAppCloseData
            .send(MiniAppCloseModel(miniAppId, extraId))
        GZLLog.verbose(launchStep, "send MiniAppCloseEvent--1")
        GZLMiniAppManager.getInstance().closeMiniApp(miniAppId, extraId)
        val cache = MiniAppCacheUtil.getOrCreate(miniAppId, extraId)
        if (cache != null) {
            cache.clearCachedPages()
        }
        pages.clear()
        TrackUtil.trackUserStayTime(app)
    }

    /**
     * Finishes each activity still reachable; entries whose weak reference is already cleared are
     * simply removed by the final clear.
     */
    fun finishAllPages() {
        for (bean in pages) {
            if (bean != null) {
                val act: Activity? = bean.activity
                act?.finish()
            }
        }
        pages.clear()
    }

    /**
     * The list is left as it is, so the finished pages stay in it until popPage removes them.
     */
    fun finishBaseActivities() {
        for (bean in pages) {
            val activity: Activity? = bean?.activity
            if (activity is GZLBaseActivityZero) {
                activity.finish()
            }
        }
    }

    /**
     * Returns the activity of the first page whose ids include pageId. It returns null if no page
     * matches or if that activity has been collected.
     */
    fun findActivityByPageId(pageId: String): Activity? {
        var find: MiniPageBean? = null
        for (bean in pages) {
            if (bean?.pageIds?.contains(pageId) == true) {
                find = bean
                break
            }
        }
        return find?.activity
    }

    /**
     * Index 0 is the first page added, not the latest; null on an empty list.
     */
    val topPage: MiniPageBean?
        get() = if (pages.size == 0) {
            null
        } else {
            pages[0]
        }

    fun isTopActivity(activity: Activity?): Boolean {
        if (activity == null) {
            return false
        }
        val bean = topPage
        return activity == bean?.activity
    }

    val pageCount: Int
        get() = pages.size

    /**
     * The parameter shadows the field, so the list is reached as this.pages. p is 1 for a null or
     * non-positive argument and is capped at pageCount - 1, so the first page is never finished.
     * With 5 pages and an argument of 9, p becomes 4, indices 1 to 4 are finished, and 4 is
     * returned. With one page or none, -1 is returned and nothing happens. Entries stay in the
     * list until popPage removes them.
     */
    fun finishTopPages(pages: Int?): Int {
        val pageCount = this.pageCount
        if (pageCount <= 1) return -1
        val pageNum = pages ?: 1
        var p = if ((pages ?: 0) > 0) pageNum else 1

        if (p >= pageCount) {
            p = pageCount - 1
        }
        val temp = CopyOnWriteArrayList<MiniPageBean>()
        temp.addAll(this.pages.subList(pageCount - p, pageCount))
        for (bean in temp) {
            if (bean != null) {
                val act: Activity? = bean.activity
                act?.finish()
            }
        }

        temp.clear()
        return p
    }

    /**
     * Removes only the first page whose activity equals the argument. A null argument matches a
     * page whose activity is null.
     */
    fun popPage(activity: Activity?): MiniPageBean? {
        var removed: MiniPageBean? = null
        for (bean in pages) {
            if ((bean?.activity) == activity) {
                removed = bean
                break
            }
        }

        if (removed != null) {
            pages.remove(removed)
        }
        GZLLog.verbose(launchStep, "==pop==" + (removed?.pagePath))
        return removed
    }

    /**
     * Wraps the single id in a list; a null path adds nothing and returns null.
     */
    fun addPage(id: String?, path: String?, activity: Activity?): MiniPageBean? {
        return addPageBean(arrayListOf(id), path, activity)
    }

    fun clearPages() {
        pages.clear()
    }

    /**
     * The activity is held weakly, so keeping a page in the list does not keep its Activity alive.
     */
    fun addPageBean(pageIds: List<String?>, path: String?, activity: Activity?): MiniPageBean? {
        if (path == null) return null
        val bang = MiniPageBean(pageIds as List<String>, path, WeakReference(activity))
        pages.add(bang)
        return bang
    }

    /**
     * 单例代码块
     */
    companion object {
        /**
         * Entries are only ever added here, so a key maps to the same object for as long as the
         * class is loaded.
         */
        private val instances: MutableMap<String, MiniAppStackUtil> = LinkedHashMap()

        private fun sendCloseEvent(stack: MiniAppStackUtil) {
            GZLLog.verbose(
                "close event",
                "close event : " + stack.miniAppId + ", " + stack.extraId
            )
            ThingLiveBus.of(MiniAppCloseEvent::class.java).miniAppCloseData
                .send(MiniAppCloseModel(stack.miniAppId, stack.extraId))
        }

        /**
         * A null or empty key gives a new, unregistered instance on each call, so pages added to
         * it are not visible to later lookups.
         */
        @JvmStatic
        fun getInstance(projectId: String?, version: String?): MiniAppStackUtil {
            val key = GZLMiniAppManager.buildKey(projectId, version)
            if (key.isNullOrEmpty()) {
                return MiniAppStackUtil(projectId, version)
            } else {
                val util: MiniAppStackUtil
                if (instances.containsKey(key)) {
                    util = instances[key]!!
                } else {
                    util = MiniAppStackUtil(projectId, version)
                    instances[key] = util
                }
                return util
            }
        }
    }
}
