/*
 * Implements the engine-neutral JSHelper contract on V8: creating runtimes, running scripts,
 * reading properties, calling JS functions and serializing objects. The temporary V8Array and JSON
 * handles it opens are closed in finally blocks. A runtime counts as ready when it is non-null and
 * not released.
 */
package com.zenlanex.smart.gzlminiapp.webview.js_engine.wrapper_v8

import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSHelper
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.cyrifen.smart.v8.V8
import com.cyrifen.smart.v8.V8Array
import com.cyrifen.smart.v8.V8Function
import com.cyrifen.smart.v8.V8Object

class WrapperV8Helper : JSHelper<V8, V8Object> {

    override fun isReady(runtime: V8?): Boolean {
        return runtime != null && !runtime.isReleased
    }

    /**
     * Only functions count as JS values here, so a plain V8Object returns false.
     */
    override fun isJsValue(obj: V8Object?): Boolean {
        return obj is V8Function
    }

    override fun fetchProperty(parent: V8Object?, key: String): Any? {
        return parent?.get(key)
    }

    /**
     * The name is passed as the script name with a starting line of 0, and no result is returned.
     * A null runtime is skipped.
     */
    override fun putString(runtime: V8?, script: String?, name: String?) {
        runtime?.executeVoidScript(script, name, 0)
    }

    /**
     * Each call creates a fresh V8 runtime that the caller owns, and reset closes it.
     */
    override fun getContext(): V8 {
        return V8.createV8Runtime()
    }

    /**
     * twin() returns a new handle to the same JS object, so the copy can be released separately
     * from the original.
     */
    override fun convertToJs(jsObject: V8Object): V8Object {
        return jsObject.twin()
    }

    /**
     * Each vararg is pushed into a V8Array in order, and the function is called with a null
     * receiver. The JS result is returned, or null when the callback is missing, released or not a
     * function, or when the call throws.
     */
    override fun callFunction(runtime: V8, callback: V8Object?, vararg data: Any?): Any? {
        if (callback != null && callback is V8Function && !callback.isReleased) {
            val params = V8Array(runtime)
            for (item in data) {
                params.push(item)
            }
            return try {
                callback.call(null, params)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            } finally {
                params.close()
            }

        } else {
            GZLLog.error("V8EngineBridge", "setInterval callback object is null or not a function.$callback")
        }
        return null
    }

    /**
     * The window object serves as the root scope. The result is null when no runtime is given.
     */
    override fun resolveValue(v: V8?): V8Object? = v?.getObject("window")

    /**
     * An IllegalStateException from close() is logged and swallowed, so reset does not throw for
     * it.
     */
    override fun reset(runtime: V8?) {
        try {
            runtime?.close()
        } catch (e: IllegalStateException) {
            GZLLog.warn("WrapperV8Helper", "==GZL==$e")
        }
    }

    /**
     * Values that are not V8 objects are ignored, and objects that are already released are not
     * closed a second time.
     */
    override fun releaseObject(o: Any?) {
        if (o is V8Object) {
            if (!o.isReleased) {
                o.close()
            }
        }
    }

    override fun getObjectProperty(parent: V8Object?, objectName: String): V8Object? {
        return parent?.getObject(objectName)
    }

    /**
     * Serializes by calling the runtime's JSON.stringify with obj as its only argument. A null obj
     * yields null.
     */
    override fun toJsonString(obj: V8Object?): String? {
        var result: String? = null
        if (obj != null) {
            val json = obj.runtime.getObject("JSON")
            val params = V8Array(obj.runtime)
            try {
                params.push(obj)
                result = json.executeStringFunction("stringify", params)
            } finally {
                params.close()
                json.close()
            }
        }
        return result
    }
}
