/*
 * Adapts the JS helper contract to an engine driven remotely by the IDE, with no local JS runtime:
 * values pass through unchanged, a JS function is a string carrying the "function_id_" prefix, and
 * calling one sends its arguments as JSON to the IDE via JsonRPC2.triggerCallback. Property reads
 * work only on fastjson JSONObject contexts, and the lifecycle methods return fixed values or do
 * nothing.
 */
package com.zenlanex.smart.gzlminiapp.ide.engine

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSHelper
import com.zenlanex.smart.gzlminiapp.ide.impl.JsonRPC2

class IDEJSHelper : JSHelper<Any, Any> {
    override fun convertToJs(jsObject: Any): Any {
        return jsObject
    }

    override fun isJsValue(obj: Any?): Boolean {
        return obj is String && obj.startsWith("function_id_")
    }

    override fun callFunction(runtime: Any, functionId: Any?, vararg args: Any?): Any? {
        // For example "function_id_12" yields 12, while a value without the prefix or with a
        // non-numeric rest such as "function_id_x" yields -1, which triggerCallback logs and does
        // not send.
        val id = if (functionId is String && functionId.contains("function_id_"))
            functionId.replace("function_id_", "").toIntOrNull() ?: -1
        else -1

        JsonRPC2.triggerCallback(
            id,
            JSON.toJSONString(args)
        )
        return Unit
    }

    override fun fetchProperty(context: Any?, objectName: String): Any? {
        if (context is JSONObject) {
            return context[objectName]
        }
        return null
    }

    override fun getObjectProperty(context: Any?, key: String): Any? {
        if (context is JSONObject) {
            return context[key]
        }
        return null
    }

    override fun toJsonString(obj: Any?): String? {
        return try {
            JSON.toJSONString(obj)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    override fun resolveValue(context: Any?): Any? {
        return null
    }

    override fun reset(context: Any?) {
    }

    override fun releaseObject(args: Any?) {

    }

    override fun getContext(): Any {
        return Any()
    }

    override fun isReady(context: Any?): Boolean {
        return true
    }

    override fun putString(context: Any?, category: String?, msg: String?) {

    }


}
