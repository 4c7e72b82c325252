/*
 * Tracks the diff-layer pages of one MiniApp in a concurrent map keyed by page id, and passes view
 * registration, lookup, removal, context updates and teardown on to those pages. A page is created
 * the first time a view for its id arrives through addView. Each page keeps its own view map and
 * touch dispatcher. destroyAll tears every page down and empties the map, so later calls start
 * again with fresh pages.
 */
package com.zenlanex.smart.gzlminiapp.core.difflayer

import android.content.Context
import android.text.TextUtils
import com.zenlanex.smart.gzlminiapp.core.api.difflayer.BaseDiffLayerView
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.difflayer.bean.HitAreaParams
import java.util.concurrent.ConcurrentHashMap

class DiffLayerPageManager(
    val miniApp: MiniApp
) {

    companion object {
        private const val TAG = "DiffLayerViewManager"
    }

    private var allPages = ConcurrentHashMap<String, DiffLayerPage>()

    fun addView(
        view: BaseDiffLayerView?, hitAreaParams: HitAreaParams
    ) {
        // A null view, or one missing its pageId or viewId, is dropped, because both ids are
        // needed as map keys.
        view ?: return
        val pageId = view.pageId
        val viewId = view.viewId
        if (null == viewId || null == pageId) {
            GZLLog.error(TAG, "Try to invoke addNativeView() fail, because $viewId is null or $pageId is null")
            return
        }
        if (allPages[pageId] == null) {
            createPage(pageId)
        }
        // The view is attached to the page first and then indexed by viewId, so getView and
        // hasView only find views that went through attachView.
        allPages[pageId]?.run {
            attachView(view, hitAreaParams)
            diffLayerViews[viewId] = view
        }
    }

    /**
     * Stores the new page under pageId, replacing any entry already there, and returns it.
     */
    fun createPage(pageId: String): DiffLayerPage {
        val page = DiffLayerPage(miniApp, pageId)
        allPages[pageId] = page
        return page
    }

    /**
     * A null or empty id returns null without touching the map.
     */
    fun getPage(pageId: String?): DiffLayerPage? {
        if (!TextUtils.isEmpty(pageId)) {
            return pageId?.run { allPages[this] }
        }
        return null
    }

    fun getView(viewId: String, pageId: String): BaseDiffLayerView? {
        val page = allPages[pageId]
        // Returns null when the page is unknown or holds no views. Otherwise the result is the
        // plain map lookup, which is still null for an unknown viewId.
        return if (null != page && page.diffLayerViews.isNotEmpty()) {
            page.diffLayerViews[viewId]
        } else {
            null
        }
    }

    fun getMiniAppId(): String {
        return miniApp.miniAppId
    }

    fun getTouchDispatcher(pageId: String): DiffLayerTouchEventDispatcher? {
        return allPages[pageId]?.touchDispatcher
    }

    fun hasView(viewId: String, pageId: String): Boolean {
        return null != getView(viewId, pageId)
    }

    /**
     * Only logs when the page is unknown or viewId is null or empty. The real removal is done by
     * the page itself.
     */
    fun removeView(pageId: String?, viewId: String?) {
        val page = getPage(pageId)
        if (page != null) {
            if (!TextUtils.isEmpty(viewId)) {
                viewId?.run { page.removeView(this) }
            } else {
                GZLLog.debug(TAG, "try remove pageId = $pageId and viewId = $viewId fail, because can't found this view")
            }
        } else {
            GZLLog.debug(TAG, "try remove pageId = $pageId and viewId = $viewId fail, because can't found this page")
        }
    }

    fun updateContext(context: Context) {
        allPages.entries.forEach { it.value.updateContext(context) }
    }

    fun destroyAll() {
        // Every page is destroyed before the map is cleared, so getPage returns null for all ids
        // afterwards.
        for (page in allPages.values) {
            page.destroy()
        }
        allPages.clear()
    }

}
