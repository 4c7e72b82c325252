/*
 * Answers an IDE device-info request by having JsonRPC2 send device info under the request id; the
 * app and environment arguments are unused.
 */
package com.zenlanex.smart.gzlminiapp.ide.impl.deal

import com.zenlanex.smart.gzlminiapp.core.api.ide.SocketRequest
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.ide.impl.GZLIDEV8Environment
import com.zenlanex.smart.gzlminiapp.ide.impl.JsonRPC2

class ClientGetDeviceInfoDeal : IDeal {
    override fun deal(
        app: MiniApp?, socketRequest: SocketRequest, environment: GZLIDEV8Environment?
    ) {
        JsonRPC2.sendDeviceInfo(socketRequest.id)
    }
}
