/*
 * Declares what a script-engine adapter must provide over a context type T and a value type V:
 * property reads, value conversion, function calls, string and byte transfer, readiness checks and
 * release.
 */
package com.zenlanex.smart.gzlminiapp.core.api.js_engine

interface JSHelper<T, V> {
    fun reset(context: T?)

    fun getContext(): T

    fun fetchProperty(obj: V?, name: String): Any?

    fun getObjectProperty(jsObject: V?, key: String): V?


    fun convertToJs(value: V): V

    fun resolveValue(value: T?): V?

    fun isJsValue(value: V?): Boolean

    fun callFunction(context: T, callbackFn: V?, vararg args: Any?): Any?

    fun destroy(context: T) {}

    fun toJsonString(context: V?): String?


    fun putString(
        context: T?, name: String?, content: String?
    )

    /**
     * By default this returns null, and writeBytes and destroy do nothing, so implementers need to
     * override these only when they support them.
     */
    fun readBytes(
        context: T?, name: String?, type: String?
    ): ByteArray? {
        return null
    }

    fun writeBytes(context: T?, data: ByteArray?) {}

    fun isReady(context: T?): Boolean

    fun releaseObject(obj: Any?)


}
