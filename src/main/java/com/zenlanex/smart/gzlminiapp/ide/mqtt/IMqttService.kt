package com.zenlanex.smart.gzlminiapp.ide.mqtt

/**
 * The IDE live-debug channel's link: connect with the IDE's token, send (chunked) messages and
 * answer pings.
 */
interface IMqttService {
    fun connect(token: String, back: ConnectCallBack?)
    fun disconnect()
    fun sendMessage(msgJson: String)
    fun sendPong()
}
