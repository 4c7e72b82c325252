/*
 * Base for native views layered over a mini-app page. It stores the page and view ids, keeps a
 * context wrapper whose base can be swapped, and gives default handlers that only log or report an
 * error when no view exists. Subclasses supply the view and the native type and may override
 * change and invoke. The lifecycle callbacks are empty.
 */
package com.zenlanex.smart.gzlminiapp.core.api.difflayer

import android.content.Context
import android.content.MutableContextWrapper
import com.zenlanex.smart.gzlminiapp.core.api.difflayer.bean.InvokeParams
import com.zenlanex.smart.gzlminiapp.core.api.difflayer.bean.NativeViewConfig
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.calverex.android.universal.base.ITUNIChannelCallback
import com.calverex.android.universal.base.TUNIContext
import com.calverex.android.universal.base.TUNIResultUtil
import com.calverex.android.universal.base.ThingPluginResult
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError

abstract class BaseDiffLayerView(private val ctx: TUNIContext) : IDiffLayerView,
    IDiffLayerPageLifecycle {
    var pageId: String? = null
    var viewId: String? = null
    var appContext: Context? = ctx.context?.applicationContext
    /**
     * Wraps the TUNI context, or the application context when that is null, so updateContext can
     * later swap the base context without recreating the wrapper.
     */
    protected val wrapperContext: MutableContextWrapper = MutableContextWrapper(
        ctx.context ?: appContext
    )

    override fun change(nativeApiData: Map<String?, Any?>?) {
        // Only logs a warning; nothing else happens here whether or not a view exists.
        if (view == null) {
            GZLLog.warn(
                "DiffLayerView",
                "Your native view is null, skip changeProps()"
            )
        }
    }

    override fun getConfig(): NativeViewConfig {
        val nativeConf = NativeViewConfig()
        nativeConf.pageId = pageId
        nativeConf.nativeViewId = viewId
        return nativeConf
    }

    @Suppress("UNCHECKED_CAST")
    protected fun getParamsFormNativeApiData(nativeApiData: Map<String?, Any?>?): Map<String, Any?> {
        return try {
            if (nativeApiData?.get("data") is Map<*, *>) {
                nativeApiData?.get("data") as? Map<String, Any?> ?: emptyMap()
            } else {
                emptyMap()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            emptyMap()
        }
    }

    override fun invoke(
        invokeParams: InvokeParams,
        success: ITUNIChannelCallback<ThingPluginResult<Any?>>?,
        fail: ITUNIChannelCallback<ThingPluginResult<Any?>>?
    ) {
        // With no view, reports INTERNAL_ERROR through the fail callback; success is never called
        // here.
        if (view == null) {
            TUNIResultUtil.error(
                fail,
                TUNIPluginError.INTERNAL_ERROR,
                "Missing necessary view, an error may have occurred during call createView()"
            )
        }
    }

    override fun updateContext(context: Context?) {
        wrapperContext.baseContext = context
    }

    abstract override fun getNativeType(): Int

    override fun onStart() {
    }

    override fun onResume() {
    }

    override fun onPause() {
    }

    override fun onStop() {
    }

    override fun onCreate() {
    }

    override fun onDestroy() {
    }
}
