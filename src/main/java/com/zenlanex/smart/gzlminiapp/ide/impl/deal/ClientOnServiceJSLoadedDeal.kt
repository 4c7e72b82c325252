/*
 * Tells the environment's JS bridge that the service JS has loaded when the IDE reports it; with
 * no environment or bridge, nothing happens.
 */
package com.zenlanex.smart.gzlminiapp.ide.impl.deal

import com.zenlanex.smart.gzlminiapp.core.api.ide.SocketRequest
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.ide.impl.GZLIDEV8Environment

class ClientOnServiceJSLoadedDeal : IDeal {
    override fun deal(
        app: MiniApp?, socketRequest: SocketRequest, environment: GZLIDEV8Environment?
    ) {
        environment?.jsBridgeApi?.onServiceLoaded()
    }
}
