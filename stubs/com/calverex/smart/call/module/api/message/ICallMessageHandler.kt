// Stand-in for the vendor call module's API (not in the tree, not served): the channel of call
// messages, shared by the calls; each send reports success or the failure.
package com.calverex.smart.call.module.api.message

import com.calverex.smart.call.module.api.bean.ThingCall

interface ICallMessageHandler {
    fun add(listener: ICallMessageHandlerListener)

    fun remove(listener: ICallMessageHandlerListener)

    fun sendRingEvent(call: ThingCall, success: () -> Unit, failure: (Throwable) -> Unit)

    fun sendAnswerEvent(call: ThingCall, success: () -> Unit, failure: (Throwable) -> Unit)

    fun sendHeartBeatEvent(call: ThingCall, success: () -> Unit, failure: (Throwable) -> Unit)

    fun sendStopEvent(call: ThingCall, success: () -> Unit, failure: (Throwable) -> Unit)
}
