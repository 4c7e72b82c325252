/*
 * Exposes one method of a host object as a function that QuickJS can call; each call looks the
 * method up by name and invokes it reflectively, returning its result or null.
 */
package com.zenlanex.smart.gzlminiapp.webview.js_engine.quickjs

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.quickjs.JSCallFunction
import java.lang.reflect.Method

/**
 * Calls the method named [methodName] on [jsBridgeJavaApiImp] by reflection.
 */
internal class MyJSCallFunction(private val jsBridgeJavaApiImp: Any, private val methodName: String) : JSCallFunction{

    private val logTag = "MyJSCallFunction"

    override fun call(vararg args: Any?): Any? {
        // declaredMethods lists only methods declared on the object's own class, not inherited
        // ones; the first name match wins, so overloads are not told apart by their parameters.
        val methods = jsBridgeJavaApiImp.javaClass.declaredMethods
        var findMethod: Method? = null
        for (method in methods) {
            if (method.name == methodName) {
                findMethod = method
                break
            }
        }
        var result: Any? = null
        if (findMethod != null) {
            // Any exception from invoke (for example a wrong argument count or type, or one thrown
            // inside the method) is logged and gives null, the same as when no method matched.
            try {
                result = findMethod.invoke(jsBridgeJavaApiImp, *args)
            } catch (e: Exception) {
                e.printStackTrace()
                GZLLog.e(logTag, "JSFunction invoke error findMethod=${findMethod.name},params=$args")
            }
        }
        return result
    }
}
