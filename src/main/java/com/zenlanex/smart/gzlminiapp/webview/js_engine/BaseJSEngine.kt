/*
 * Wraps a generic JS runtime (type T, values V) behind a helper built by the subclass, and runs
 * mini-app scripts, bridge calls and stored callbacks through it. executeScript tries script
 * sources in order: a cached bytecode file next to the script when bytecode is enabled, then
 * freshly compiled bytecode, then plain source execution. It gathers each failed attempt into one
 * error message. storeCallback keeps a converted callback per method sequence number in a
 * concurrent map, and postResult later takes it out and either delivers the result on a worker
 * thread or releases it. destroyRuntime releases the bridge API and every stored callback before
 * resetting the runtime.
 */
package com.zenlanex.smart.gzlminiapp.webview.js_engine

import android.text.TextUtils
import com.zenlanex.smart.gzlminiapp.core.api.IJSProvider
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSHelper
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.RegisterJavaInfo
import com.zenlanex.smart.gzlminiapp.core.thread.JSWorkerThread
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils
import com.zenlanex.smart.gzlminiapp.webview.service.BaseGZLJSBridgeJavaApiImpl
import com.zenlanex.smart.gzlminiapp.webview.service.GZLJSBridgeService
import java.io.File
import java.util.concurrent.ConcurrentHashMap

/**
 * 小程序JavaScript引擎抽象类
 */
abstract class BaseJSEngine<T, V> : JSEngine<T, V> {
    /**
     * Computed on first use and used as the log tag, so getEngineType must already work by then.
     */
    protected val tag by lazy { getEngineType().name }
    final override var runtime: T? = null
        private set
    /**
     * Built once by registerMiniApp and reused afterwards; bridgeApi throws until that has
     * happened.
     */
    private var bridgeApiImpl: BaseGZLJSBridgeJavaApiImpl<T, V>? = null
    /**
     * Keyed by method sequence number; each value stays here until postResult, storeCallback or
     * destroyRuntime removes and releases it.
     */
    private val callbackValues: ConcurrentHashMap<Int, V> = ConcurrentHashMap()

    protected fun currentRuntime(): T? = runtime

    abstract fun getServiceClass(): Class<*>


    /**
     * Subclasses return true to turn on the bytecode cache path in executeScript.
     */
    open fun isBytecodeEnabled(): Boolean = false

    override fun createRuntime() {
        GZLLog.i(tag, "createJSRuntime")
        runtime = jsHelper.getContext()
        runtime?.let { jsHelper.destroy(it) }
    }

    override fun executeVoidScript(content: String?, filename: String?) {
        jsHelper.putString(runtime, content, filename)
    }

    open fun compileScript(script: String?, filename: String?): ByteArray? {
        return jsHelper.readBytes(runtime, script, filename)
    }

    /**
     * Called on a ThreadPoolManager thread from executeScript, so writing the cache does not hold
     * up running the script.
     */
    private fun saveCompiledScript(byteCodeData: ByteArray, filename: String?) {
        GZLFileUtils.writeFileBytes(byteCodeData, filename)
    }

    override fun registerMiniApp(miniApp: MiniApp): RegisterJavaInfo? {
        // Only the first MiniApp passed in builds the bridge API; later calls reuse it.
        if (bridgeApiImpl == null) {
            bridgeApiImpl = createBridgeApi(miniApp,jsHelper)
        }
        return bridgeService.getServiceBridgeInfo(bridgeApiImpl)
    }



    open fun executeByteCode(byteCode: ByteArray?) {
        jsHelper.writeBytes(runtime, byteCode)
    }


    /**
     * Returns true only when the runtime is ready and o is a JS value. When the runtime is not
     * ready, o is always released; when o is not a JS value, it is released only if bByVal is
     * true.
     */
    private fun checkCallbackValue(o: V, bByVal: Boolean?): Boolean {
        if (!jsHelper.isReady(runtime)) {
            jsHelper.releaseObject(o)
            return false
        }
        if (!jsHelper.isJsValue(o)) {
            if (bByVal == true) {
                jsHelper.releaseObject(o)
            }
            return false
        }
        return true
    }

    override fun invokeCallback(value: V?, funcName: String?, args: String?) {
        if (!jsHelper.isReady(runtime)) {
            jsHelper.releaseObject(value)
            return
        }
        // A null funcName is looked up as the empty-string property.
        val oFunc = jsHelper.getObjectProperty(value!!, if (funcName == null) "" else funcName)
        jsHelper.callFunction(runtime!!, oFunc!!, args)
        // Both the looked-up function and the passed value are released after the call, so the
        // caller gives up value.
        jsHelper.releaseObject(oFunc)
        jsHelper.releaseObject(value)
    }

    override fun executeScript(jsPath: String, provider: IJSProvider?, back: IExecuteCallBack?): Boolean {
        val msg = StringBuilder()
        // Fails early, without touching any file, when the runtime is not ready.
        if (!isRuntimeReady()) {
            msg.append("execute error --0, js Engine is not running")
            back?.onError(msg.toString())
            return false
        }
        var script: String? = null
        if (isBytecodeEnabled()) {
            // 优先使用缓存的字节码文件
            val bytecodeFilePath = "$jsPath.quickjs"
            val bytecodeFile = File(bytecodeFilePath)
            if (bytecodeFile.exists()) {
                try {
                    val byteCode = GZLFileUtils.readFileBytes(bytecodeFile)
                    executeByteCode(byteCode)
                    back?.onSuccess()
                    return true
                } catch (e: Exception) {
                    e.printStackTrace()
                    msg.append("\n")
                    msg.append("execute error --1,$bytecodeFilePath,$e")
                }
            }
            // The provider's script takes precedence; the file at jsPath is read only when that
            // script is empty.
            script = provider?.script
            if (TextUtils.isEmpty(script)) {
                script = GZLFileUtils.readFileToString(jsPath)
            }
            if (!TextUtils.isEmpty(script)) {
                var b: ByteArray? = null
                try {
                    b = compileScript(script!!, jsPath)
                } catch (e: Exception) {
                    e.printStackTrace()
                    msg.append("\n")
                    msg.append("execute error --2,$bytecodeFilePath,$e")
                }
                if (b != null) {
                    val byteCodeData = b
                    // The cache is written on a pool thread while the bytecode runs on this one;
                    // the captured val gives the lambda a non-null array.
                    ThreadPoolManager.execute {
                        saveCompiledScript(
                            byteCodeData,
                            bytecodeFilePath
                        )
                    }
                    try {
                        executeByteCode(b)
                        back?.onSuccess()
                        return true
                    } catch (e: Exception) {
                        e.printStackTrace()
                        msg.append("\n")
                        msg.append("execute error --3,$bytecodeFilePath,$e")
                    }
                }
            }
        }
        // Reached when bytecode is off or every bytecode step failed; script may already be loaded
        // by the bytecode branch, so it is re-read only while still empty.
        if (TextUtils.isEmpty(script)) {
            script = provider?.script
        }
        if (TextUtils.isEmpty(script)) {
            script = GZLFileUtils.readFileToString(jsPath)
        }
        if (!TextUtils.isEmpty(script)) {
            try {
                executeVoidScript(script, jsPath)
                back?.onSuccess()
                return true
            } catch (e: Exception) {
                GZLLog.e("launch step", "executeVoidScriptSync(script) running fail: $e")
                msg.append("\n")
                msg.append("execute error --4,$e")
            }
        } else {
            msg.append("\n")
            msg.append("cacheJSContent is empty")
        }
        // msg holds one line per failed attempt, for example a failed cache read followed by a
        // failed source run.
        back?.onError(msg.toString())
        return false
    }

    /**
     * Built lazily by the subclass's createHelper on first access.
     */
    protected val jsHelper: JSHelper<T, V> by lazy {
        createHelper()
    }

    private fun deliverResult(callback: V, result: String) {
        if (!checkCallbackValue(callback, true)) {
            return
        }
        // A result that is the literal string "undefined" reaches JS as the empty object string
        // "{}".
        val jsonString = if (result == "undefined") "{}" else result
        jsHelper.callFunction(runtime!!, callback, jsonString)
        jsHelper.releaseObject(callback)
    }

    override fun destroyRuntime() {
        GZLLog.i(tag, "destroyJSRuntime")
        // Stored callbacks are released while the runtime still exists, before it is reset.
        bridgeApiImpl?.release()
        for (value in callbackValues.values) {
            jsHelper.releaseObject(value)
        }
        callbackValues.clear()
        if (jsHelper.isReady(runtime)) {
            jsHelper.reset(runtime)
        }
        // The runtime is cleared whether or not reset ran.
        runtime = null
    }

    override fun isRuntimeReady(): Boolean {
        return jsHelper.isReady(runtime)
    }

    override fun postResult(thread: JSWorkerThread?, persistentValueId: Int, result: String) {
        val callback = callbackValues[persistentValueId]
        // With a thread, the result is delivered on that thread, and deliverResult releases the
        // callback; without a thread, the callback is released here. The entry is removed in both
        // cases, so each id is delivered at most once.
        if (callback != null && thread != null) {
            thread.execute { deliverResult(callback, result) }
        } else if (callback != null) {
            jsHelper.releaseObject(callback)
        }
        callbackValues.remove(persistentValueId)
    }


    override val bridgeService: GZLJSBridgeService by lazy {
       return@lazy GZLJSBridgeService(getServiceClass())
    }

    override val bridgeApi: BaseGZLJSBridgeJavaApiImpl<T, V>
        get() = bridgeApiImpl!!


    override fun callServiceHandler(args: String?, methodSeq: Int?, callback: String?) {
        if (!jsHelper.isReady(runtime)) {
            return
        }
        var result: Any? = null
        var serviceBridgeHandler: V? = null
        var serviceBridge: V? = null
        var gbObj: V? = null
        var serviceHandlerBack: V? = null
        try {
            // Looks up window.__gzlServiceHandlerBack__, calls it with args and methodSeq, then
            // passes callback and that result to window.gzlJSBridge.serviceHandler.
            gbObj = jsHelper.getObjectProperty(jsHelper.resolveValue(runtime), "window")
            serviceHandlerBack = jsHelper.getObjectProperty(gbObj!!, "__gzlServiceHandlerBack__")
            result = jsHelper.callFunction(runtime!!, serviceHandlerBack!!, args, methodSeq)
            serviceBridge = jsHelper.getObjectProperty(gbObj, "gzlJSBridge")
            serviceBridgeHandler = jsHelper.getObjectProperty(serviceBridge!!, "serviceHandler")
            jsHelper.callFunction(runtime!!, serviceBridgeHandler!!, callback, result)
        } catch (e: Exception) {
            GZLLog.e("serviceHandler", e.toString())
            e.printStackTrace()
        } finally {
            jsHelper.releaseObject(result)
            jsHelper.releaseObject(serviceBridgeHandler)
            jsHelper.releaseObject(serviceBridge)
            jsHelper.releaseObject(serviceHandlerBack)
            jsHelper.releaseObject(gbObj)
        }
    }

    override fun storeCallback(webViewId: String, api: String, callback: V?, methodSeq: Int) {
        // Any older callback under the same methodSeq is removed and released first, so storing a
        // sequence number again replaces it.
        val value = callbackValues.remove(methodSeq)
        jsHelper.releaseObject(value)
        // Null callbacks and those whose string form is "undefined" are not stored, and the old
        // entry stays removed.
        if (callback != null &&
            callback.toString() != "undefined"
        ) {
            val persistentValue = jsHelper.convertToJs(callback)
                callbackValues[methodSeq] = persistentValue
        }
    }

}
