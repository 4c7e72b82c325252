/*
 * Connects QuickJS to the shared engine base by naming the engine type and service object class,
 * supplying the helper and bridge API, and enabling bytecode. It also exposes a registered Java
 * object to scripts as a global object whose properties forward calls to that object's methods.
 */
package com.zenlanex.smart.gzlminiapp.webview.js_engine.quickjs

import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSEngineType
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSHelper
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.RegisterJavaInfo
import com.zenlanex.smart.gzlminiapp.quickjs.JSObject
import com.zenlanex.smart.gzlminiapp.quickjs.QuickJSContext
import com.zenlanex.smart.gzlminiapp.webview.js_engine.BaseJSEngine

class QuickJSEngine : BaseJSEngine<QuickJSContext, JSObject>() {

    override fun getEngineType(): JSEngineType {
        return JSEngineType.QuickJS
    }

    override fun getServiceClass(): Class<JSObject> {
        return JSObject::class.java
    }

    override fun createHelper(): QuickJSHelper {
        return QuickJSHelper()
    }

    override fun isBytecodeEnabled(): Boolean {
        return true
    }

    override fun createBridgeApi(
        miniApp: MiniApp,
        jsHelper: JSHelper<QuickJSContext, JSObject>
    ): GZLQJSJSBridgeJavaApi {
        return GZLQJSJSBridgeJavaApi(miniApp, jsHelper)
    }

    override fun unregisterJavaApi(javaInfo: RegisterJavaInfo) {
        val runtime = currentRuntime()
        // A runtime must exist and the helper must report it ready (for QuickJSHelper this only
        // means non-null) before anything is attached; otherwise the method logs and returns.
        if (runtime == null || !jsHelper.isReady(runtime)) {
            GZLLog.e(tag, "registerJavaMethod== return ")
            return
        }
        val methods: List<RegisterJavaInfo.RegisterMethodInfo>? = javaInfo.methods
        if (methods == null || methods.isEmpty()){
            GZLLog.e(tag, "registerJavaMethod== return ")
            return
        }
        val global = runtime.globalObject
        val obj = runtime.createNewJSObject()
        // Each listed method name becomes a property holding a MyJSCallFunction over the same Java
        // object, so a script call like name.method(a, b) reaches that method; the object is bound
        // globally under javaObjectName only after all its properties are set.
        methods.forEach { registerMethodInfo ->
            obj.setProperty(registerMethodInfo.javaMethodName, MyJSCallFunction(javaInfo.javaObject, registerMethodInfo.javaMethodName))
        }
        global.setProperty(javaInfo.javaObjectName, obj)
    }
}
