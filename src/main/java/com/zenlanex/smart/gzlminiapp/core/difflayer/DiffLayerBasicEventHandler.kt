/*
 * Routes diff-layer events sent from a mini app to a DiffLayerPageManager kept for each mini app.
 * A single shared instance maps the key built from miniAppId and extraId to its manager. A
 * "createView" event creates the manager on demand, while "remove", "change" and
 * "coverViewHotRegion" only use one that already exists, so they take effect only after a
 * createView for the same app. destroyPageManager drops the manager and tears down its views, and
 * failures are logged and reported through TrackUtil rather than thrown.
 */
package com.zenlanex.smart.gzlminiapp.core.difflayer

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.difflayer.bean.CoverViewHotRegion
import com.zenlanex.smart.gzlminiapp.core.difflayer.bean.DiffLayerParams
import com.zenlanex.smart.gzlminiapp.core.difflayer.bean.HitAreaParams
import com.zenlanex.smart.gzlminiapp.core.difflayer.bean.NativeInvokeMetaData
import com.zenlanex.smart.gzlminiapp.core.track.TimeConstUtil
import com.zenlanex.smart.gzlminiapp.core.track.TrackUtil

class DiffLayerBasicEventHandler private constructor() {

    companion object {
        @JvmStatic
        val instance: DiffLayerBasicEventHandler = Singleton.handler
    }

    /**
     * The JVM initializes this holder object once, so every access to instance returns the same
     * handler.
     */
    private object Singleton {
        val handler = DiffLayerBasicEventHandler()
    }

    /**
     * Entries are added only by getOrCreatePageManager and removed only by destroyPageManager.
     */
    private var pageManagers: MutableMap<String, DiffLayerPageManager> = mutableMapOf()

    /**
     * Both helpers log the same way and differ only in the TrackUtil report they send: "change"
     * failures use this one, and createView failures use logAndTrackError.
     */
    private fun logAndTrackFailure(app: MiniApp?, msg: String?) {
        GZLLog.fail("DiffLayerBasicEventHandler", msg)
        TrackUtil.trackErrorMsg(app, msg)
    }

    private fun logAndTrackError(app: MiniApp?, msg: String?) {
        GZLLog.fail("DiffLayerBasicEventHandler", msg)
        TrackUtil.trackMsgA056(app, msg)
    }

    /**
     * Returns null when the built key is null or empty. Otherwise the first call for a key stores
     * a new manager, and later calls return that same one.
     */
    fun getOrCreatePageManager(miniApp: MiniApp): DiffLayerPageManager? {
        val key = GZLMiniAppManager.buildKey(miniApp.miniAppId, miniApp.extraId)
        if (!TextUtils.isEmpty(key)) {
            if (pageManagers[key] == null) {
                return DiffLayerPageManager(miniApp).also {
                    pageManagers[key!!] = it
                }
            }
            return pageManagers[key]
        }
        return null
    }


    /**
     * 获取当前页面的 DiffLayerPageManager
     */
    fun getPageManager(miniApp: String?, extraId: String?): DiffLayerPageManager? {
        // Lookup only: it never creates a manager, so it returns null until createView has run for
        // this app.
        val key = GZLMiniAppManager.buildKey(miniApp, extraId)
        if (!TextUtils.isEmpty(key)) {
            return pageManagers[key]
        }
        return null
    }

    /**
     * android 端 差异层基本事件处理分发，创建，销毁，点击热区，change
     */
    fun handleEvent(metaData: NativeInvokeMetaData, miniApp: MiniApp) {
        try {
            val pageId = metaData.pageId
            // id and type are read from the nested "data" map, and a missing map or key leaves id
            // null. type falls back to 0 when absent or not an integer, e.g. "2" gives 2 and "abc"
            // gives 0.
            val id = (metaData.nativeApi["data"] as? Map<*,*>)?.get("id")?.toString()
            val type = (metaData.nativeApi["data"] as? Map<*,*>)?.get("type")?.toString()?.toIntOrNull() ?: 0
            // This lookup serves remove, change and coverViewHotRegion; createView uses its own
            // get-or-create result below.
            val pageManager = getPageManager(miniApp.miniAppId, miniApp.extraId)
            GZLLog.debug("DiffLayerBasicEventHandler", "[ " + metaData.eventName + " ] : nativeApi => " + JSON.toJSONString(
                    metaData.nativeApi
                )
            )
            when (metaData.eventName) {
                "createView" -> {
                    TimeConstUtil.startTiming("miniapp_difflayer_createview_cost_time")
                    // Creating the manager here is what lets later events for this app find it.
                    val pageManager = getOrCreatePageManager(miniApp)
                    if (id != null && !TextUtils.isEmpty(id)) {
                        val diffLayerView = DiffLayerViewLoader.instance.createView(type, pageId, id, miniApp.miniAppContext)
                        diffLayerView?.run {
                            // 添加差异层视图
                            val json = JSON.toJSONString(metaData.nativeApi)
                            GZLLog.debug("DiffLayerBasicEventHandler", "metaData.nativeApi => ${JSON.toJSONString(metaData.nativeApi)}")
                            // This parse sits outside the inner try, so a malformed payload is
                            // caught by the outer catch and logged without tracking.
                            val params = JSON.parseObject(json, object : TypeReference<DiffLayerParams<HitAreaParams>>() {}).data
                            // A view already registered under this id and pageId is left
                            // untouched, so a repeated createView is ignored. Without a manager,
                            // the view is still created but not registered.
                            if (pageManager == null || !pageManager.hasView(id, pageId)) {
                                try {
                                    // A "data" value that is not a map is replaced with an empty
                                    // map.
                                    createView(metaData.nativeApi["data"] as? Map<String?, Any?> ?: mapOf<String?, Any?>())
                                    pageManager?.addView(this, params)
                                    // 记录构建耗时
                                    TrackUtil.trackCostTime85b(miniApp, TimeConstUtil.stopTiming("miniapp_difflayer_createview_cost_time"))
                                    TrackUtil.trackEventAsync(miniApp, "d807eb5a446a59273f7519f7365ea899")
                                } catch (e: Throwable) {
                                    e.printStackTrace()
                                    logAndTrackError(miniApp, "Exception: createView id = $id failed ")
                                }
                            }
                        } ?: logAndTrackError(miniApp, "generate diff layer view failed,because created instance is null")
                    } else {
                        logAndTrackError(miniApp, "Please check your params ,viewId is missing ")
                    }
                }

                "remove" -> {
                    // There is no id check here, so a null id is passed on as is.
                    pageManager?.removeView(pageId, id)
                }

                "change" -> {
                    TimeConstUtil.startTiming("miniapp_difflayer_change_props_cost_time")
                    // Only a null id is rejected; an empty id still goes on to changeView.
                    if (id == null) {
                        logAndTrackFailure(miniApp, "call change failed , because viewId is null")
                    } else {
                        // The view is reached through the page for pageId, and a missing manager
                        // or page falls through to the failure report below.
                        pageManager?.getPage(pageId)?.let {
                            try {
                                it.changeView(id, miniApp, metaData.nativeApi)
                                TrackUtil.trackCostTimeA58(miniApp, TimeConstUtil.stopTiming("miniapp_difflayer_change_props_cost_time"))
                                TrackUtil.trackEventAsync(miniApp, "15ec6364872d9611203d71e06f4d1b48")
                            } catch (e: Throwable) {
                                e.printStackTrace()
                                logAndTrackFailure(miniApp, "Exception: change id = $id failed ")
                            }
                        } ?: logAndTrackFailure(miniApp, "change error because can't find any difflayer page")
                    }
                }
                // 涉及热区
                "coverViewHotRegion" -> {
                    // Needs both id and pageId to be non-empty; otherwise the event is only
                    // logged, without tracking.
                    if (TextUtils.isEmpty(id) || TextUtils.isEmpty(pageId)) {
                        GZLLog.fail(
                            "MiniAppDiffLayerServiceImpl", "CoverView's id should not be null"
                        )
                    } else {
                        val json = JSON.toJSONString(metaData.nativeApi)
                        // A parse failure yields null, which is still passed to
                        // changeCoverViewAreas.
                        val data = try {
                            JSON.parseObject(
                                json, object : TypeReference<DiffLayerParams<CoverViewHotRegion>>() {}
                            ).data
                        } catch (e: Throwable) {
                            e.printStackTrace()
                            null
                        }
                        pageManager?.getTouchDispatcher(pageId)?.changeCoverViewAreas(data)
                    }
                }
            }
        } catch (e: Exception) {
            // Catches Exception only, so an Error raised outside the inner Throwable catches
            // reaches the caller.
            GZLLog.fail("DiffLayerBasicEventHandler", "handleEvent fail")
            e.printStackTrace()
        }
    }

    /**
     * A null app builds the key from two nulls. Because the entry is removed before destroyAll,
     * later events for this app find no manager until createView runs again.
     */
    fun destroyPageManager(app: MiniApp?) {
        val key = GZLMiniAppManager.buildKey(app?.miniAppId, app?.extraId)
        if (pageManagers.containsKey(key)) {
            pageManagers.remove(key)?.destroyAll()
        }
    }


}
