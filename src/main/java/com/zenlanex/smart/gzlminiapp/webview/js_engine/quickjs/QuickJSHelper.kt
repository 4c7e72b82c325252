/*
 * Adapts a QuickJS context to the JSHelper contract: it creates contexts, compiles scripts to
 * bytecode and runs them, reads properties, calls JS functions, holds and releases objects, and
 * stringifies values. Most operations accept a null runtime or object and then do nothing or
 * return null. It also installs a global console object whose log, debug, info, warn and error
 * forward their joined arguments to GZLLog at matching levels.
 */
package com.zenlanex.smart.gzlminiapp.webview.js_engine.quickjs

import android.text.TextUtils
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSHelper
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.quickjs.JSFunction
import com.zenlanex.smart.gzlminiapp.quickjs.JSObject
import com.zenlanex.smart.gzlminiapp.quickjs.QuickJSContext

@Suppress("FunctionName")
class QuickJSHelper : JSHelper<QuickJSContext, JSObject> {

    override fun getContext(): QuickJSContext {
        // Each call creates a fresh context rather than reusing one; the caller owns it and ends
        // it through reset.
        return QuickJSContext.create(0)
    }

    override fun readBytes(runtime: QuickJSContext?, script: String?, filename: String?): ByteArray? {
        // Empty or null source gives null without compiling; otherwise compile returns bytecode
        // that writeBytes can later run with execute.
        if (TextUtils.isEmpty(script)) {
            return null
        }
        return runtime?.compile(script, filename)
    }

    override fun writeBytes(runtime: QuickJSContext?, script: ByteArray?) {
        runtime?.execute(script)
    }

    override fun putString(runtime: QuickJSContext?, script: String?, filename: String?) {
        runtime?.evaluate(script, filename)
    }

    override fun getObjectProperty(jsObject: JSObject?, name: String): JSObject? {
        return jsObject?.getJSObjectProperty(name)
    }

    override fun fetchProperty(jsObject: JSObject?, name: String): Any? {
        return jsObject?.getProperty(name)
    }

    override fun callFunction(
        runtime: QuickJSContext,
        function: JSObject?,
        vararg arguments: Any?
    ): Any? {
        // Only a JSFunction is called; a null or plain object is logged and gives null, and an
        // exception during the call is logged and also gives null, so a null result may mean
        // failure.
        return if (function != null && function is JSFunction) {
            try {
                function.call(*arguments)
            } catch (e: Exception) {
                GZLLog.e("QuickJSHelper", "callFunction error:$function($arguments) $e")
                null
            }
        } else {
            GZLLog.e("QuickJSHelper", "$function callback JSObject is null or not a function.")
            null
        }

    }

    override fun destroy(runtime: QuickJSContext) {
        // Replaces any existing console with an empty object, then reads it back to attach five
        // logging functions, all of which log under the same fixed tag.
        runtime.evaluate("var console = {};")
        val consoleObj = runtime.globalObject.getProperty("console") as JSObject
        // 定义各种日志函数
        consoleObj.setProperty("log") { logConsoleLog("-----qjs." + "console" + "------", it)  }
        consoleObj.setProperty("debug") { logConsoleDebug("-----qjs." + "console" + "------", it) }
        consoleObj.setProperty("info") { logConsoleInfo("-----qjs." + "console" + "------", it) }
        consoleObj.setProperty("warn") { logConsoleWarn("-----qjs." + "console" + "------", it) }
        consoleObj.setProperty("error") { logConsoleError("-----qjs." + "console" + "------", it) }
    }

    override fun reset(runtime: QuickJSContext?) {
        runtime?.destroyContext()
    }

    /**
     * Ready means only that a context exists, not that any script has run in it.
     */
    override fun isReady(runtime: QuickJSContext?): Boolean {
        return runtime != null
    }

    override fun resolveValue(runtime: QuickJSContext?): JSObject? {
        // Values are looked up on the global "window" property rather than on the global object
        // itself.
        return runtime?.globalObject?.getJSObjectProperty("window")
    }

    override fun isJsValue(obj: JSObject?): Boolean {
        return (obj is JSFunction)
    }

    override fun releaseObject(value: Any?) {
        // Only JSObject values are released; other types are ignored, and a failing release is
        // printed and swallowed.
        if (value is JSObject) {
            try {
                value.release()
            }catch (e : Exception){
                e.printStackTrace()
            }
        }
    }

    override fun convertToJs(value: JSObject): JSObject {
        // Calls hold on the object and returns the same instance, not a copy.
        return hold(value)
    }

    override fun toJsonString(value: JSObject?) : String? {
        return value?.stringify()
    }

    /**
     * Appends a space after each element and flattens nested arrays recursively, so ["a", ["b",
     * 1]] gives "a b 1  ". A null array yields an empty string, and any exception also yields an
     * empty string.
     */
    private fun joinArgs(objects: Array<out Any>?): String {
        return try {
            val builder = StringBuilder()
            objects?.forEach { obj ->
                if (obj is Array<*>) {
                    @Suppress("UNCHECKED_CAST")
                    builder.append(joinArgs(obj as Array<out Any>?)).append(" ")
                } else {
                    builder.append(obj).append(" ")
                }
            }
            builder.toString()
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Each console function returns null to the script after logging.
     */
    private fun logConsoleLog(tag: String, args: Array<out Any>?): Any? {
        GZLLog.i(tag, joinArgs(args))
        return null
    }

    private fun logConsoleInfo(tag: String, args: Array<out Any>?): Any? {
        GZLLog.i(tag, joinArgs(args))
        return null
    }

    private fun logConsoleDebug(tag: String, args: Array<out Any>?): Any? {
        GZLLog.d(tag, joinArgs(args))
        return null
    }

    private fun logConsoleWarn(tag: String, args: Array<out Any>?): Any? {
        GZLLog.w(tag, joinArgs(args))
        return null
    }

    private fun logConsoleError(tag: String, args: Array<out Any>?): Any? {
        GZLLog.e(tag, joinArgs(args))
        return null
    }

    fun hold(jsObject: JSObject): JSObject {
        jsObject.hold()
        return jsObject
    }
}
