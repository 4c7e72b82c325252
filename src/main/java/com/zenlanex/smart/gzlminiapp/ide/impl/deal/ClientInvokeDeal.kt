/*
 * Passes an IDE invoke request to the JS bridge. The params are serialized to a JSON string and
 * parsed back into ClientInvokeData. Its webviewId and data then go to invokeIDEA with the request
 * id.
 */
package com.zenlanex.smart.gzlminiapp.ide.impl.deal

import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.ide.SocketRequest
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.ide.constants.IDEConstants
import com.zenlanex.smart.gzlminiapp.ide.impl.GZLIDEV8Environment

class ClientInvokeDeal : IDeal {
    override fun deal(
        app: MiniApp?, socketRequest: SocketRequest, environment: GZLIDEV8Environment?
    ) {
        // Parse or bridge failures are only logged.
        try {
            val data: ClientInvokeData = JSON.parseObject(
                JSON.toJSONString(socketRequest.params), ClientInvokeData::class.java
            )
            environment?.jsBridgeApi?.invokeIDEA(
                data.webviewId, data.data, socketRequest.id
            )
        } catch (e: Exception) {
            GZLLog.error(IDEConstants.ideTag, "ClientInvokeDeal $e")
        }
    }
}
