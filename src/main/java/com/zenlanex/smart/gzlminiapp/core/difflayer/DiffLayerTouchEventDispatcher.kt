/*
 * Decides for one page whether a touch lands on a native element's area or on a cover view's hot
 * region. Both checks add offsetY to the event's y and then divide x and y by sizeRatio before
 * comparing them with each ElementArea's left, top, width and height, edges included. Native areas
 * are keyed by view id. Cover areas are keyed by view id through setCoverAreas, or by a prefixed
 * id through changeCoverViewAreas. touchDisabled makes the native check report false and the cover
 * check report true.
 */
package com.zenlanex.smart.gzlminiapp.core.difflayer

import android.text.TextUtils
import android.view.MotionEvent
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.difflayer.bean.CoverViewHotRegion
import com.zenlanex.smart.gzlminiapp.core.difflayer.bean.ElementArea
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 触摸事件管理器
 */
class DiffLayerTouchEventDispatcher(miniApp: MiniApp, pageId: String, private var sizeRatio: Double) {

    companion object {
        private const val TAG = "GZLTouchEventDispatcher"
    }

    /**
     * H5地图区域本身
     */
    private val nativeAreas = ConcurrentHashMap<String, ElementArea>()

    /**
     * 所有遮盖View及其热区
     */
    private val coverAreas = ConcurrentHashMap<String, CopyOnWriteArrayList<ElementArea>>()

    /**
     * 当前webview偏移值
     */
    var offsetY = 0

    /**
     * 地图整个区域是否允许点击
     */
    var touchDisabled = false

    /**
     * Entries added by changeCoverViewAreas use this prefixed key, so removeArea called with the
     * bare id does not remove them.
     */
    private fun coverKey(id: String):String{
       return "cover_$id"
    }

    private fun removeCoverAreas(key: String):Boolean{
        return coverAreas.remove(key) != null
    }

    /**
     * 更新cover热区，disabled时移除该热区
     */
    fun changeCoverViewAreas(area: CoverViewHotRegion?){
        // A null region or one with an empty id is ignored.
        if (area == null || TextUtils.isEmpty(area.id)){
            GZLLog.debug(TAG, "Try to changeCoverViewAreas, but area is null")
            return
        }
        val id = area.id
        val key = coverKey(id)
        val disabled = area.disabled
        // The region carries a single ElementArea, and it replaces the whole list stored under its
        // key.
        val areas = mutableListOf<ElementArea>().apply { add(area.data) }
        if (disabled) {
            removeCoverAreas(key)
        } else {
            setCoverAreas(key, areas)
        }
    }

    /**
     * Example: with offsetY 100, event.y 50 and sizeRatio 2, y becomes 75 in area units. That is a
     * hit for an area with top 60 and height 20, provided x is also inside. A null event counts as
     * touched unless touch is disabled.
     */
    fun isNativeAreaTouched(event: MotionEvent?): Boolean {
        if (touchDisabled) {
            return false
        }
        if (null == event)
            return true
        val y = offsetY + event.y
        var result = false
        // The result is true if any area contains the point. Once it is true, short-circuiting
        // skips the remaining comparisons.
        for ((_, value) in nativeAreas) {
            result = result || (y / sizeRatio >= value.top
                    && y / sizeRatio <= value.top + value.height
                    && event.x / sizeRatio >= value.left
                    && event.x / sizeRatio <= value.left + value.width)
        }
        return result
    }

    fun isCoverAreaTouched(event: MotionEvent?): Boolean {
        // This is the opposite of the native check: with touch disabled, the cover layer claims
        // every touch.
        if (touchDisabled)
            return true
        if (null == event)
            return true
        val y = offsetY + event.y
        var result = false
        for ((_, value) in coverAreas) {
            for (rect in value) {
                result = result || (y / sizeRatio >= rect.top
                        && y / sizeRatio <= rect.top + rect.height
                        && event.x / sizeRatio >= rect.left
                        && event.x / sizeRatio <= rect.left + rect.width)
            }
        }
        return result
    }

    /**
     * The same key is removed from both maps.
     */
    fun removeArea(viewId: String) {
        coverAreas.remove(viewId)
        nativeAreas.remove(viewId)
    }

    fun updateNativeArea(viewId: String, area: ElementArea) {
        GZLLog.debug(TAG, "updateNativeAreas === ")
        nativeAreas[viewId] = area
    }

    /**
     * An existing list is cleared and refilled in place, and a new one is copied from areas.
     * CopyOnWriteArrayList lets isCoverAreaTouched iterate while the list is rewritten.
     */
    fun setCoverAreas(viewId: String, areas: List<ElementArea>) {
        if (coverAreas.containsKey(viewId) && coverAreas[viewId] != null) {
            coverAreas[viewId]?.run {
                clear()
                addAll(areas)
            }
        } else {
            coverAreas[viewId] = CopyOnWriteArrayList(ArrayList<ElementArea>().apply { addAll(areas) })
        }
    }
}
