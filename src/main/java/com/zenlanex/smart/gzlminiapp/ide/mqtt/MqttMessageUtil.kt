/*
 * Splits outgoing strings into numbered chunks and rebuilds incoming ones. Chunks sharing an id
 * collect in pendingMessages until all total parts are present, then are joined in idx order.
 * nextMessageId gives each split message a fresh per-process id.
 */
package com.zenlanex.smart.gzlminiapp.ide.mqtt

import android.text.TextUtils

import com.zenlanex.smart.gzlminiapp.core.api.ide.MQTTData

object MqttMessageUtil {
    private var messageCounter: Int = 0
    /**
     * Completed entries are nulled, not removed, so a later chunk with the same id starts a new
     * list.
     */
    private val pendingMessages = mutableMapOf<String, ArrayList<MQTTData>?>()

    @Synchronized
    fun nextMessageId(): String {
        messageCounter++
        return messageCounter.toString()
    }

    fun reassemble(mqttData: MQTTData, completeCallback: (String) -> Unit) {
        if (mqttData.total == 1) {
            completeCallback(mqttData.data)
            return
        }

        val messages = synchronized(pendingMessages) {
            pendingMessages[mqttData.id] ?: ArrayList<MQTTData>().also { pendingMessages[mqttData.id] = it }
        }

        synchronized(messages) {
            // Duplicate idx values are ignored, so a resent chunk cannot inflate the count; the
            // callback runs while this list's lock is held.
            if (messages.find { it.idx == mqttData.idx } == null) {
                messages.add(mqttData)
                if (messages.size > 1) {
                    // keep the parts ordered by their index
                    messages.sortWith(Comparator { first, second -> first.idx.compareTo(second.idx) })
                }
            }

            if (messages.size == mqttData.total) {
                val content = StringBuilder()
                messages.forEach {
                    content.append(it.data)
                }
                completeCallback(content.toString())
                synchronized(pendingMessages) {
                    pendingMessages[mqttData.id] = null
                }
            }
        }
    }

    fun splitMessage(json: String?, sizeLimit: Int): List<MQTTData>? {
        if (TextUtils.isEmpty(json)) return null

        val messageId = nextMessageId()
        val messageSize = json?.length ?: 0
        if (messageSize <= sizeLimit) {
            return arrayListOf(MQTTData(messageId, json!!, 1, 1))
        }

        // Ceiling division: 65000 characters at limit 30000 gives num 2 plus one for the 5000
        // remainder, so parts 1..3 cover [0,30000), [30000,60000) and [60000,65000).
        val num = messageSize / sizeLimit
        val parts = if (messageSize % sizeLimit > 0) num + 1 else num

        val mqttDataList = ArrayList<MQTTData>()
        for (i in 1..parts) {
            val endIndex = minOf(i * sizeLimit, messageSize)
            val splitString = json!!.substring((i - 1) * sizeLimit, endIndex)
            val data = MQTTData(messageId, splitString, i, parts)
            mqttDataList.add(data)
        }
        return mqttDataList
    }
}
