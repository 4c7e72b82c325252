/*
 * Declares the contract a JS engine fulfils for a mini-app: creating, checking and destroying a
 * runtime of type T, running scripts, registering the mini-app bridge, and holding JS callbacks of
 * type V by method sequence number until a result is posted.
 */
package com.zenlanex.smart.gzlminiapp.webview.js_engine

import com.zenlanex.smart.gzlminiapp.core.api.IJSProvider
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSEngineType
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSHelper
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.RegisterJavaInfo
import com.zenlanex.smart.gzlminiapp.core.thread.JSWorkerThread
import com.zenlanex.smart.gzlminiapp.webview.service.BaseGZLJSBridgeJavaApiImpl
import com.zenlanex.smart.gzlminiapp.webview.service.GZLJSBridgeService

/**
 * JavaScript引擎接口
 */
interface JSEngine<T, V> {
    val runtime: T?

    fun getEngineType(): JSEngineType

    fun createRuntime()


    fun isRuntimeReady():Boolean


    fun executeVoidScript(content: String?, filename: String?)


    fun registerMiniApp(miniApp: MiniApp):RegisterJavaInfo?


    fun invokeCallback(value: V?, funcName: String?, args: String?)

    /**
     * Returns true on success and also reports the outcome through back when one is given.
     */
    fun executeScript(jsPath: String, provider: IJSProvider?,back: IExecuteCallBack?): Boolean

    fun destroyRuntime()

    /**
     * BaseJSEngine.registerMiniApp calls this at most once per engine.
     */
    fun createBridgeApi(miniApp: MiniApp, jsHelper: JSHelper<T, V>): BaseGZLJSBridgeJavaApiImpl<T, V>

    /**
     * Supplies the helper that every runtime and value operation in BaseJSEngine goes through.
     */
    fun createHelper(): JSHelper<T, V>


    fun callServiceHandler(args: String?, methodSeq: Int?, callback: String?)

    /**
     * persistentValueId is the methodSeq given earlier to storeCallback.
     */
    fun postResult(thread: JSWorkerThread?, persistentValueId: Int, result: String)


    fun storeCallback(webViewId: String, api: String, callback: V?, methodSeq: Int)


    val bridgeService: GZLJSBridgeService


    val bridgeApi: BaseGZLJSBridgeJavaApiImpl<T, V>


    fun unregisterJavaApi(registerJavaInfo: RegisterJavaInfo)
}
