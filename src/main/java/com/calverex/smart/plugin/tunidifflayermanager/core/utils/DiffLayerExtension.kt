/*
 * Shared helpers for diff-layer native views: a size ratio that callers multiply page-supplied
 * sizes by, read-only access to values kept in a TUNIContext's extra bundle, and a way to report a
 * view event to the page through the event bus.
 */
package com.calverex.smart.plugin.tunidifflayermanager.core.utils

import android.content.Context

import com.zenlanex.smart.gzlminiapp.core.api.difflayer.BaseDiffLayerView
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.calverex.android.universal.base.TUNIContext
import com.calverex.android.universal.base.TUNIEventBus
import com.calverex.smart.plugin.tunidifflayermanager.bean.NativeUploadData

fun Context?.calcSizeRatio(): Double {
    if (this == null) {
        return 3.5
    }
    val displayMetrics = this.resources.displayMetrics
    val cssWidth = (displayMetrics.widthPixels * displayMetrics.density).toDouble()

    // This comes out close to the display density. With widthPixels 1080 and density 3 it is 3240
    // / 1081.5 ≈ 2.996. A null context gets the fixed 3.5 instead.
    return (cssWidth / (displayMetrics.widthPixels + (0.5 * displayMetrics.density)))
}

val TUNIContext.miniAppId: String
    get() {
        return extraBundle.getString("miniAppId", "")
    }

val TUNIContext.miniAppVersion: String
    get() {
        return extraBundle.getString("miniAppVersion", "1.0.0")
    }

val TUNIContext.extraId: String
    get() {
        return extraBundle.getString("extraId", "")
    }

fun BaseDiffLayerView.onEvent(
    ctx: TUNIContext?,
    apiName: String,
    params: Map<String, Any?>? = null
) {
    if (ctx == null) {
        GZLLog.e("DiffLayerManager", "Try onEvent(apiName: $apiName) fail, because ctx is null")
        return
    }
    // Every event is sent under one name. The real event name, view id and page id travel in the
    // payload, with nulls replaced by empty strings or an empty map.
    TUNIEventBus.sendEvent(ctx, "TUNIDiffLayerManager.onNativeEvent", NativeUploadData().apply {
        this.eventName = apiName
        this.id = viewId ?: ""
        this.pageId = this@onEvent.pageId ?: ""
        this.data = params ?: emptyMap()
    })
}
