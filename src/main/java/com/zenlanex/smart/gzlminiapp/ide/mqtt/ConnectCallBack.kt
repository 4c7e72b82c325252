/*
 * Reports whether an MQTT connection attempt succeeded, or failed with a message.
 */
package com.zenlanex.smart.gzlminiapp.ide.mqtt

interface ConnectCallBack {
    fun success()
    fun onFail(msg: String?)
}
