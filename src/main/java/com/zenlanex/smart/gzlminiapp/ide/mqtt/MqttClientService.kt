/*
 * Keeps one MQTT connection per debug token between the app and an IDE. connect drops any previous
 * client, builds a new one against serverUri, and subscribes to the IDE topic once connected; the
 * result goes to ConnectCallBack. Incoming payloads either get a pong reply or are parsed as
 * MQTTData chunks, rebuilt by MqttMessageUtil and handed to IDEMessageService. Outgoing JSON is
 * split into chunks on an IO thread and published to the app topic. The token, topics and client
 * are shared state replaced on each connect.
 */
package com.zenlanex.smart.gzlminiapp.ide.mqtt

import android.annotation.SuppressLint

import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.ide.MQTTData
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.ide.view.IDEDtoolsPopView
import com.zenlanex.smart.gzlminiapp.ide.view.MQTTConnectStatus
import com.calverex.smart.mqtt.MqttAndroidClient
import com.calverex.smart.mqttclient.mqttv3.DisconnectedBufferOptions
import com.calverex.smart.mqttclient.mqttv3.IMqttActionListener
import com.calverex.smart.mqttclient.mqttv3.IMqttDeliveryToken
import com.calverex.smart.mqttclient.mqttv3.IMqttToken
import com.calverex.smart.mqttclient.mqttv3.MqttCallbackExtended
import com.calverex.smart.mqttclient.mqttv3.MqttConnectOptions
import com.calverex.smart.mqttclient.mqttv3.MqttException
import com.calverex.smart.mqttclient.mqttv3.MqttMessage

import kotlin.jvm.JvmStatic

@SuppressLint("all")
class MqttClientService :
    IMqttService {
    /**
     * Replaced by each connect and set to null by disconnect; publish and subscribe go through
     * safe calls, so they do nothing while it is null.
     */
    private var client: MqttAndroidClient? = null
    internal val tag = "IDE MqttClientService"
    /**
     * Holds the token of the latest connect for isConnectedTo; disconnect does not clear it.
     */
    private var token: String? = null
    private var subscribeTopic: String? = null
    private var publishTopic: String? = null
    private val callback = object : MqttCallbackExtended {
        override fun connectComplete(connect: Boolean, reconnect: Boolean, asyncActionToken: IMqttToken?) {
            GZLLog.warn(tag, "connectComplete connect=$connect")
        }

        override fun connectionLost(cause: Throwable) {
            GZLLog.error(tag, "mqtt connectionLost. error=$cause")
            IDEDtoolsPopView.getInstance()
                .updateStatus(MQTTConnectStatus.unconected)
        }

        override fun messageArrived(topic: String, message: MqttMessage) {
            // A bare "ping" payload is answered with "pong" on the publish topic; anything else is
            // treated as a JSON-encoded MQTTData chunk.
            if (message.toString() == "ping") {
                sendPong()
            } else {
                val mqttData = JSON.parseObject(message.toString(), MQTTData::class.java)
                // The lambda fires only once every chunk of that id has arrived; single-chunk
                // messages pass straight through.
                MqttMessageUtil.reassemble(mqttData) { data ->
                    IDEMessageService.instance
                        .onMessage(data)
                }
            }

            // Any received message, ping included, sets the status to connected, which undoes the
            // unconnected state set by connectionLost.
            IDEDtoolsPopView.getInstance()
                .updateStatus(MQTTConnectStatus.connected)
        }

        override fun deliveryComplete(token: IMqttDeliveryToken) {
        }
    }

    private fun buildClientId(token: String): String {
        return "miniapp_app_$token"
    }

    /**
     * For token "abc" the app subscribes to "miniapp/debug/ide/abc", publishes to
     * "miniapp/debug/app/abc" and uses client id "miniapp_app_abc".
     */
    private fun buildSubscribeTopic(token: String): String {
        return "miniapp/debug/ide/$token"
    }

    private fun buildPublishTopic(token: String): String {
        return "miniapp/debug/app/$token"
    }

    /**
     * Publishes first and checks the connection afterwards; when disconnected it triggers
     * reconnect and logs that the message is buffered. Exceptions are logged, not rethrown, and
     * listener receives the per-message result.
     */
    private fun publishMessage(msg: String, listener: IMqttActionListener? = null) {
        try {
            val message = MqttMessage()
            message.payload = msg.toByteArray()
            client?.publish(publishTopic, message, null, listener)
            if (client?.isConnected == false) {
                client?.reconnect()
                GZLLog.error(tag, "mqtt messages in buffer,publishTopic=$publishTopic,msg=$msg")
            }
        } catch (e: Exception) {
            GZLLog.error(tag, "mqtt send message fail. publishTopic=${publishTopic} msg=$msg\nerror = $e")
        }
    }

    /**
     * Each chunk is serialized back to JSON, so the receiving side's reassemble can read its id,
     * idx and total.
     */
    private fun sendChunkedMessages(msgJson: String, service: MqttClientService) {
        // The limit counts characters, not bytes: a 65000-character string yields three chunks.
        // Empty input gives null and nothing is sent.
        val list = MqttMessageUtil.splitMessage(msgJson, 30000)
        list?.forEach { data ->
            val content = JSON.toJSONString(data)
            service.publishMessage(content, object : IMqttActionListener {
                override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                    GZLLog.error(tag, "mqtt sendMessage fail. publishTopic=$publishTopic fail\n$exception")
                }

                override fun onSuccess(asyncActionToken: IMqttToken?) {
                }
            })
        }
    }

    /**
     * Token and topics are assigned before the client exists, so subscribe and publishMessage use
     * the new token from here on.
     */
    private fun connectToServer(token: String, back: ConnectCallBack?) {
        this.token = token
        this.subscribeTopic = buildSubscribeTopic(token)
        this.publishTopic = buildPublishTopic(token)
        val clientId = buildClientId(token)
        client = MqttAndroidClient(
            GZLMiniAppUtil.getApplication(), serverUri, clientId
        )
        client?.setCallback(callback)
        val options = MqttConnectOptions()
        options.isAutomaticReconnect = true
        // Automatic reconnect with a persistent session; username and password are both
        // "<appId>_<uid>".
        options.isCleanSession = false
        options.connectionTimeout = 15
        options.keepAliveInterval = 60
        val appIdAndUid = "${GZLMiniAppUtil.getAppId()}_${GZLWrapper.getUid()}"
        options.userName = appIdAndUid
        options.maxInflight = 5000
        options.password = appIdAndUid.toCharArray()
        try {
            client?.connect(options, null, object : IMqttActionListener {
                override fun onFailure(asyncActionToken: IMqttToken, exception: Throwable) {
                    GZLLog.error(tag, "mqtt fail to connect to: serverUri=$serverUri error=$exception")
                    back?.onFail(exception.toString())
                }

                override fun onSuccess(asyncActionToken: IMqttToken) {
                    GZLLog.info(tag, "mqtt success to connect to: $serverUri}")
                    // The offline buffer is only configured after a successful connect, so until
                    // then this code sets up no buffering.
                    val disconnectedBufferOptions = DisconnectedBufferOptions()
                    disconnectedBufferOptions.isBufferEnabled = true
                    disconnectedBufferOptions.bufferSize = 5000
                    disconnectedBufferOptions.isPersistBuffer = false
                    disconnectedBufferOptions.isDeleteOldestMessages = false
                    client?.setBufferOpts(disconnectedBufferOptions)
                    // ConnectCallBack.success is reported only after the subscription succeeds,
                    // not when the connection opens.
                    subscribe(back)
                }
            })
        } catch (ex: MqttException) {
            // Only a synchronous MqttException lands here, and back is not notified in that case.
            GZLLog.error(tag, "mqtt fail to connect to: serverUri=$serverUri ex===$ex,stack=$ex")
        }
    }

    /**
     * Any existing client is disconnected and dropped first, so each call starts from a freshly
     * built client.
     */
    override fun connect(token: String, back: ConnectCallBack?) {
        if (client != null) {
            disconnect()
        }
        connectToServer(token, back)
    }

    override fun disconnect() {
        try {
            client?.disconnect()
        } catch (e: Exception) {
            GZLLog.error(tag, "disconnect fail $e ")
        }
        // Cleared even if disconnect threw, so the next connect always creates a new client.
        client = null
        GZLLog.info(tag, "destroy isConnect=${client?.isConnected}")
    }

    /**
     * True only when the token matches the latest connect and the current client reports
     * connected; a null token always gives false.
     */
    fun isConnectedTo(token: String?): Boolean {
        if (this.token != null && this.token == token) {
            if (client != null && client?.isConnected == true) {
                return true
            }
        }
        return false
    }

    override fun sendMessage(msgJson: String) {
        val service = this
        // Splitting and publishing run on an IO pool thread; the caller returns at once and sees
        // failures only in the log.
        ThreadPoolManager.executeIo {
            sendChunkedMessages(msgJson, service)
        }
    }

    override fun sendPong() {
        publishMessage("pong")
    }

    /**
     * QoS 0 subscription to the IDE topic; back receives success, or a failure message carrying
     * the exception text.
     */
    fun subscribe(back: ConnectCallBack?) {
        client?.subscribe(subscribeTopic, 0, null, object : IMqttActionListener {
            override fun onFailure(asyncActionToken: IMqttToken, exception: Throwable) {
                GZLLog.error(tag, "mqtt subscribe $subscribeTopic fail")
                back?.onFail("subscribe $subscribeTopic fail\n$exception")
            }

            override fun onSuccess(asyncActionToken: IMqttToken) {
                GZLLog.info(tag, "mqtt subscribe $subscribeTopic success")
                back?.success()
            }
        })
    }

    companion object {
        @Volatile
        private var instance: MqttClientService? = null
        /**
         * Must be set before connect, because it is read when the client is created.
         */
        var serverUri = ""

        @JvmStatic
        fun getInstance(): MqttClientService {
            // Double-checked locking on the class object; @Volatile lets the outer check see an
            // instance written by another thread.
            if (instance == null) {
                synchronized(MqttClientService::class.java) {
                    if (instance == null) {
                        instance = MqttClientService()
                    }
                }
            }

            return instance!!
        }
    }
}
