/*
 * Connects the shared JS engine base class to the V8 runtime by supplying the engine type, the
 * V8Object service class, a WrapperV8Helper and the V8 bridge API as factories. A MemoryManager is
 * attached right after the base creates the runtime and is released before the base tears it down.
 * Java methods are exposed to JS through one named V8Object in the runtime, with each method
 * registered on it.
 */
package com.zenlanex.smart.gzlminiapp.webview.js_engine.wrapper_v8

import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSEngineType
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSHelper
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.RegisterJavaInfo
import com.zenlanex.smart.gzlminiapp.webview.js_engine.BaseJSEngine
import com.cyrifen.smart.v8.V8
import com.cyrifen.smart.v8.V8Object
import com.cyrifen.smart.v8.utils.MemoryManager

class WrapperV8Engine : BaseJSEngine<V8, V8Object>() {
    private var memoryManager: MemoryManager? = null
    /**
     * This only acts when the helper reports a live runtime and the info has at least one method.
     * With null or empty methods, nothing is added to the runtime.
     */
    override fun unregisterJavaApi(javaInfo: RegisterJavaInfo) {
        GZLLog.info(tag,"registerJavaMethod")
        if (jsHelper.isReady(currentRuntime()))
        {
            javaInfo.methods?.let {
                if (it.size > 0) {
                    val javaMethod = V8Object(currentRuntime())
                    // The object is added to the runtime under javaObjectName before any methods
                    // are registered on it. Each method binds javaMethodName on javaObject to the
                    // JS name jsFunctionName.
                    currentRuntime()!!.add(javaInfo.javaObjectName, javaMethod)
                    it.forEach {
                        javaMethod.registerJavaMethod(
                            javaInfo.javaObject,
                            it.javaMethodName,
                            it.jsFunctionName,
                            it.parameterTypes
                        )
                    }
                    // The handle is closed once every method has been registered on it.
                    javaMethod.close()
                }
            }
        }
    }

    override fun createRuntime() {
        super.createRuntime()
        // This must follow super.createRuntime(), because the manager is built from
        // currentRuntime().
        memoryManager = MemoryManager(currentRuntime())
    }

    override fun destroyRuntime() {
        // 释放内存
        memoryManager?.release()
        memoryManager = null
        // The manager is released and cleared before the base destroys the runtime it was built
        // on.
        super.destroyRuntime()
    }

    override fun getEngineType(): JSEngineType {
        return JSEngineType.WrapperV8
    }

    override fun getServiceClass(): Class<V8Object> {
        return V8Object::class.java
    }

    override fun createHelper(): WrapperV8Helper {
        return WrapperV8Helper()
    }

    override fun createBridgeApi(
        miniApp: MiniApp,
        jsHelper: JSHelper<V8, V8Object>
    ): GZLWrapperV8JSBridgeJavaApi {
        return GZLWrapperV8JSBridgeJavaApi(miniApp, jsHelper)
    }
}
