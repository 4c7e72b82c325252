/*
 * Handles the IDE client closing its connection. Without an environment, it posts an
 * IDEDebugIdeCloseModel on the live bus for observers of IDE close events. With an environment, it
 * tells that environment's JS bridge that the socket closed.
 */
package com.zenlanex.smart.gzlminiapp.ide.impl.deal

import com.zenlanex.smart.gzlminiapp.core.api.ide.SocketRequest
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugIdeCloseEvent
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugIdeCloseModel
import com.zenlanex.smart.gzlminiapp.ide.impl.GZLIDEV8Environment
import com.calverex.android.eventbus.ThingLiveBus

class ClientCloseConnectDeal : IDeal {
    override fun deal(
        app: MiniApp?, socketRequest: SocketRequest, environment: GZLIDEV8Environment?
    ) {
            if (environment == null) {
                ThingLiveBus.of(IDEDebugIdeCloseEvent::class.java).ideDebugIdeCloseData
                    .send(IDEDebugIdeCloseModel())
            } else {
                environment.jsBridgeApi?.alterSocketClose()
            }
    }
}
