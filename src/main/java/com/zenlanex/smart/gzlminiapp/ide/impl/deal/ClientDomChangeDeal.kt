/*
 * Forwards a DOM change from the IDE client as a JSON string of the request params. With no
 * service-wide environment, the string is broadcast as an IDEDebugDomChangeModel on the live bus.
 * Otherwise it goes to that environment's forwardPageArgs for the current page.
 */
package com.zenlanex.smart.gzlminiapp.ide.impl.deal

import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.ide.SocketRequest
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugDomChangeEvent
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugDomChangeModel
import com.zenlanex.smart.gzlminiapp.ide.impl.GZLIDEV8Environment
import com.zenlanex.smart.gzlminiapp.ide.mqtt.IDEMessageService
import com.calverex.android.eventbus.ThingLiveBus

class ClientDomChangeDeal : IDeal {
    override fun deal(
        app: MiniApp?, socketRequest: SocketRequest, environment: GZLIDEV8Environment?
    ) {
            if (IDEMessageService.instance.environment == null) {
                ThingLiveBus.of(IDEDebugDomChangeEvent::class.java).ideDebugDomChangeData.send(
                    IDEDebugDomChangeModel(JSON.toJSONString(socketRequest.params))
                )
            } else {
                // The page id comes from the environment passed in and falls back to an empty id
                // when that environment is null.
                IDEMessageService.instance.environment?.forwardPageArgs(
                    environment?.currentPageId ?: "", JSON.toJSONString(
                        socketRequest.params
                    )
                )
            }
    }
}
