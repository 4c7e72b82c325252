// Stand-in for the vendor call module's message channel (a device link is not rebuilt): what the app
// sends is kept in order, as the device would receive it; what the device says (receive) goes to every
// listener. Sends succeed while the call's session is open and fail once it was stopped.
package com.calverex.smart.call.module.api.message

import com.calverex.smart.call.module.api.bean.EventMessage
import com.calverex.smart.call.module.api.bean.ThingCall
import com.calverex.smart.call.module.api.bean.ThingCallEvent
import java.util.concurrent.CopyOnWriteArrayList

class LocalCallMessageHandler : ICallMessageHandler {

    private val listeners = CopyOnWriteArrayList<ICallMessageHandlerListener>()
    private val stopped = HashSet<String>()

    /** The messages the app sent, oldest first. */
    val sent = CopyOnWriteArrayList<EventMessage>()

    override fun add(listener: ICallMessageHandlerListener) {
        listeners.add(listener)
    }

    override fun remove(listener: ICallMessageHandlerListener) {
        listeners.remove(listener)
    }

    /** A message from the device. */
    fun receive(message: EventMessage) {
        if (message.event == ThingCallEvent.HANG_UP || message.event == ThingCallEvent.STOP) {
            stopped.add(message.sessionId)
        }
        listeners.forEach { it.receiveMessage(message) }
    }

    private fun send(call: ThingCall, event: ThingCallEvent, success: () -> Unit, failure: (Throwable) -> Unit) {
        if (call.sessionId in stopped) {
            failure(IllegalStateException("session ${call.sessionId} is closed"))
            return
        }
        sent.add(EventMessage(call.sessionId, event))
        if (event == ThingCallEvent.STOP) {
            stopped.add(call.sessionId)
        }
        success()
    }

    override fun sendRingEvent(call: ThingCall, success: () -> Unit, failure: (Throwable) -> Unit) =
        send(call, ThingCallEvent.RING, success, failure)

    override fun sendAnswerEvent(call: ThingCall, success: () -> Unit, failure: (Throwable) -> Unit) =
        send(call, ThingCallEvent.ANSWER, success, failure)

    override fun sendHeartBeatEvent(call: ThingCall, success: () -> Unit, failure: (Throwable) -> Unit) =
        send(call, ThingCallEvent.HEARTBEAT, success, failure)

    override fun sendStopEvent(call: ThingCall, success: () -> Unit, failure: (Throwable) -> Unit) =
        send(call, ThingCallEvent.STOP, success, failure)
}
