/*
 * Links the debugger and the mini app over MQTT: incoming JSON is sorted into requests, passed to
 * JsonRPC2.dispatch with the stored app and environment, or responses, matched by id to callbacks
 * saved by sendRequest. Outgoing messages are serialised with fastjson and sent through
 * MqttClientService. The setters need to run before requests arrive, since dispatch and the RN
 * deal handlers read those fields.
 */
package com.zenlanex.smart.gzlminiapp.ide.mqtt

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2
import com.zenlanex.smart.gzlminiapp.core.api.ide.SocketRequest
import com.zenlanex.smart.gzlminiapp.core.api.ide.SocketResponse
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.ide.constants.IDEConstants
import com.zenlanex.smart.gzlminiapp.ide.impl.GZLIDEV8Environment
import com.zenlanex.smart.gzlminiapp.ide.impl.JsonRPC2

open class IDEMessageService {
    /**
     * Starts at 1 and nextId pre-increments, so the first generated id is "2", then "3".
     */
    private var idCounter = 1
    var environment: GZLIDEV8Environment? = null
        private set
    var appInfo: MiniAppInfo? = null
        private set
    private var app: MiniApp? = null
    /**
     * Pending response callbacks keyed by request id; entries leave only when reset clears the
     * whole map.
     */
    private val callbacks: MutableMap<String, IGZLResultCallback2<Any?>> =
        LinkedHashMap()

    @Synchronized
    private fun nextId(): String {
        return (++idCounter).toString()
    }


    /**
     * Keys decide the kind: a message with method or params is handled as a request even if it
     * also has an id, and one with none of the five keys is ignored.
     */
    fun onMessage(message: String) {
        val jsonObject = JSON.parseObject(message)
        // 代表是一个请求
        if (jsonObject.containsKey("method") || jsonObject.containsKey("params")) {
            GZLLog.info(
                IDEConstants.ideTag,
                "onMessage $message"
            )
            try {
                val socketRequest = JSON.parseObject(message, SocketRequest::class.java)
                JsonRPC2.dispatch(app, socketRequest, environment)
            } catch (e: Exception) {
                e.printStackTrace()
                GZLLog.error(IDEConstants.ideTag, "onMessage request json parse fail. error=$e")
            }
        }
        // 代表是一个响应
        else if (jsonObject.containsKey("result")
            || jsonObject.containsKey("error") || jsonObject.containsKey("id")
        ) {
            // A parse failure leaves socketResponse null, so the error check takes the success
            // branch, but no callback is stored under a null id and nothing is called.
            val socketResponse: SocketResponse? =
                try {
                    JSON.parseObject(message, SocketResponse::class.java)
                } catch (e: Exception) {
                    GZLLog.error(IDEConstants.ideTag, "onMessage response json parse fail. error=$e")
                    null
                }
            val callbackId = socketResponse?.id
            val resultCallback: IGZLResultCallback2<Any?>? = callbacks[callbackId]
            when (socketResponse?.error) {
                null -> {
                    GZLLog.info(
                        IDEConstants.ideTag,
                        "onMessage $message"
                    )
                    resultCallback?.onSuccess(socketResponse)
                }
                else -> {
                    GZLLog.error(
                        IDEConstants.ideTag,
                        "onMessage error = $message"
                    )
                    resultCallback?.onFail(socketResponse)
                }
            }
        }
    }

    /**
     * Callbacks are dropped at once, while the disconnect runs 200 ms later on the main thread;
     * removeCallbacksAndMessages only clears this call's new handler.
     */
    fun reset() {
        callbacks.clear()
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            MqttClientService.getInstance().disconnect()
            handler.removeCallbacksAndMessages(null)
        }, 200)
    }

    fun sendResponse(responseMessage: SocketResponse?) {
        val content = JSON.toJSONString(responseMessage)
        MqttClientService.getInstance().sendMessage(content)

        GZLLog.info(
            IDEConstants.ideTag,
            "responseMessage = $content"
        )
    }

    /**
     * 发送请求消息到调试器
     */
    fun sendRequest(socketRequest: SocketRequest, callback: IGZLResultCallback2<Any?>?) {
        var id = socketRequest.id
        // A missing or empty id is replaced by a generated one and written back into the request,
        // so the sent JSON and the callback key agree.
        if (TextUtils.isEmpty(id)) {
            id = nextId()
            socketRequest.id = id
        }
        // The callback is stored before sending so a quick reply finds it; reusing an id replaces
        // the earlier callback.
        if (callback != null) {
            callbacks[id!!] = callback
        }
        val msg = JSON.toJSONString(socketRequest)
        MqttClientService.getInstance().sendMessage(msg)
        GZLLog.info(
            IDEConstants.ideTag, "sendMessage " +
                    "method=" + socketRequest.method +
                    " id=" + socketRequest.id +
                    ",desc=" + socketRequest.desc
        )
    }

    fun setEnvironment(environment: GZLIDEV8Environment?) {
        this.environment = environment
    }

    fun setAppInfo(appInfo: MiniAppInfo?) {
        this.appInfo = appInfo
    }

    fun setApp(app: MiniApp?) {
        this.app = app
    }

    fun connect(token: String, back: ConnectCallBack?) {
        // When already connected with this token, no new connection is made and the callback
        // succeeds immediately.
        if (!MqttClientService.getInstance().isConnectedTo(token)) {
            GZLLog.info(IDEConstants.ideTag, "startConnect token=$token")
            MqttClientService.getInstance().connect(token, back)
        } else {
            GZLLog.info(IDEConstants.ideTag, "isConnected token=$token")
            back?.success()
        }
    }

    companion object {
        @JvmStatic
        val instance: IDEMessageService by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            IDEMessageService()
        }
    }
}
