/*
 * Handles an IDE request to call a native module asynchronously. The request params are mapped
 * onto ClientCallData, and its module name, function name and params go with the request id to the
 * environment's JS bridge.
 */
package com.zenlanex.smart.gzlminiapp.ide.impl.deal

import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.ide.SocketRequest
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.ide.constants.IDEConstants
import com.zenlanex.smart.gzlminiapp.ide.impl.GZLIDEV8Environment

class ClientCallDeal : IDeal {
    override fun deal(
        app: MiniApp?, socketRequest: SocketRequest, environment: GZLIDEV8Environment?
    ) {
        // Any parse or bridge failure is only logged, and no reply is sent from here.
        try {
            val data = JSON.toJavaObject(socketRequest.params, ClientCallData::class.java)
            environment?.jsBridgeApi?.callNativeAsyncIdea(
                data.moduleName, data.funName, data.params, socketRequest.id
            )
        } catch (e: Exception) {
            GZLLog.error(
                IDEConstants.ideTag,
                "ClientCallDeal deal message fail.error=$e",
            )
        }
    }
}
