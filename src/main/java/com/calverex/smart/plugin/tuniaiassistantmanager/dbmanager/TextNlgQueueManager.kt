package com.calverex.smart.plugin.tuniaiassistantmanager.dbmanager

import java.util.concurrent.ConcurrentHashMap

/**
 * Collects the text pieces that the assistant answers a request with, per home and request.
 */
object TextNlgQueueManager {
    private val texts = ConcurrentHashMap<String, StringBuilder>()

    private fun key(homeId: Long?, requestId: String?) = "$homeId/$requestId"

    fun append(homeId: Long?, requestId: String?, text: String?) {
        if (text != null) {
            texts.getOrPut(key(homeId, requestId)) { StringBuilder() }.append(text)
        }
    }

    fun getTotalText(homeId: Long?, requestId: String?): String =
        texts[key(homeId, requestId)]?.toString() ?: ""
}
