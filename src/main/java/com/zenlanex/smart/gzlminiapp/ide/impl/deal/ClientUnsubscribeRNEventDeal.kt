/*
 * Handles a debugger request to cancel an RN event subscription: after checking for an environment
 * and params, it rewrites the callbackId in place to the listener name used at subscription and
 * asks the JS bridge to remove that listener.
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
 * Desction: 调试器取消订阅RN事件
 */
class ClientUnsubscribeRNEventDeal : IDeal {
    override fun deal(
        app: MiniApp?,
        socketRequest: SocketRequest,
        environment: GZLIDEV8Environment?
    ) {
        if (IDEMessageService.instance.environment == null) {
            GZLLog.error(
                IDEConstants.ideTag,
                "call ClientUnsubscribeRNEventDeal.dealMessage() fail. error: environment is null"
            )
            return
        }
        val requestParams = socketRequest.params
        GZLLog.debug(
            IDEConstants.ideTag,
            "call ClientUnsubscribeRNEventDeal.dealMessage() requestParams => ${
                JSON.toJSONString(requestParams)
            }"
        )
        if (requestParams == null) {
            GZLLog.error(
                IDEConstants.ideTag,
                "call ClientUnsubscribeRNEventDeal.dealMessage() fail. error: socketRequest.params is null"
            )
            return
        }

        // The params map itself is changed, so callbackId 7 becomes "function_id_7", matching the
        // subscribe handler's name; an absent callbackId yields "function_id_null".
        requestParams["callbackId"] = "function_id_${requestParams["callbackId"]}"
        // Nothing is removed when the environment or its bridge is null.
        environment?.jsBridgeApi?.removeRNListener(requestParams)
    }
}
