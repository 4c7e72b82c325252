package com.calverex.smart.plugin.tuniaiassistantmanager.dbmanager.text

/**
 * One row of the assistant's history: a message sent (source 1) or received (source 2) for a
 * request, in a home.
 */
data class ThingAIHistory(
    var primaryId: Long?,
    var code: String?,
    var message: String?,
    var requestId: String?,
    var userId: String?,
    var homeId: Long?,
    var source: Int?,
    var data: String?,
    var createTime: Long?,
    var updateTime: Long?,
    var type: String?
) {
    companion object {
        const val SOURCE_SEND = 1

        fun createSendMessageObj(
            code: String?, message: String?, requestId: String?, userId: String?, homeId: Long?,
            data: String?, createTime: Long?, updateTime: Long?, type: String?
        ): ThingAIHistory =
            ThingAIHistory(null, code, message, requestId, userId, homeId, SOURCE_SEND, data, createTime, updateTime, type)
    }
}
