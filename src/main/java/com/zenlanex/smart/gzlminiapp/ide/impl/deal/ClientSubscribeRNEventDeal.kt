/*
 * Handles a debugger request to subscribe to RN events: once the shared message service holds an
 * environment and the params carry a callbackId, it registers a listener on the environment's JS
 * bridge under a name built from that callbackId.
 */
package com.zenlanex.smart.gzlminiapp.ide.impl.deal

import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.ide.SocketRequest
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.ide.constants.IDEConstants
import com.zenlanex.smart.gzlminiapp.ide.impl.GZLIDEV8Environment
import com.zenlanex.smart.gzlminiapp.ide.mqtt.IDEMessageService

/**
 * Desction: 调试器订阅RN事件
 */
class ClientSubscribeRNEventDeal : IDeal {
    override fun deal(
        app: MiniApp?,
        socketRequest: SocketRequest,
        environment: GZLIDEV8Environment?
    ) {
        if (IDEMessageService.instance.environment == null) {
            GZLLog.error(
                IDEConstants.ideTag,
                "call ClientSubscribeRNEventDeal.dealMessage() fail. error: environment is null"
            )
            return
        }

        val requestParams = socketRequest.params
        GZLLog.debug(
            IDEConstants.ideTag,
            "call ClientSubscribeRNEventDeal.dealMessage() requestParams => ${
                JSON.toJSONString(requestParams)
            }"
        )
        // Without a callbackId there is no listener name to register, so the request is dropped
        // without a log.
        if (requestParams == null
            || requestParams["callbackId"] == null) {
            return
        }
        // For callbackId 7 the listener name is "function_id_7", the same form the unsubscribe
        // handler rebuilds.
        environment?.jsBridgeApi?.addRNListener(requestParams, "function_id_${requestParams["callbackId"]}")
    }
}
