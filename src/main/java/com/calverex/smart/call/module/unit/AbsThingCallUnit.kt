/*
 * Runs one call session: it subscribes to the shared message handler at construction, keeps only
 * messages carrying this call's sessionId, and turns each event type into a target state that it
 * pushes to the attached call interface, or passes it to the subclass. Clicks and lifecycle
 * callbacks from the UI come back through interfaceListener and send answer, ring or stop events.
 * A single timer slot is shared by the answer-response wait and the later heartbeat waits. destroy
 * must run to unregister from the handler, detach the UI and tell the owning listener.
 */
package com.calverex.smart.call.module.unit

import android.content.Intent
import com.calverex.smart.api.MicroContext
import com.calverex.smart.call.module.ThingCallModuleActivity
import com.calverex.smart.call.module.api.bean.EventMessage
import com.calverex.smart.call.module.api.bean.ThingCall
import com.calverex.smart.call.module.api.bean.ThingCallEvent
import com.calverex.smart.call.module.api.bean.ThingTargetState
import com.calverex.smart.call.module.api.message.ICallMessageHandler
import com.calverex.smart.call.module.api.message.ICallMessageHandlerListener
import com.calverex.smart.call.module.api.ui.ICallInterface
import com.calverex.smart.call.module.api.ui.ICallInterfaceListener
import com.calverex.smart.call.module.api.unit.ICallUnitListener
import com.calverex.smart.call.module.api.unit.IThingCallUnit
import com.calverex.smart.call.module.api.util.AnswerResponseTimer
import com.calverex.smart.call.module.api.util.HeartBeatTimer
import com.calverex.smart.call.module.api.util.Timer

abstract class AbsThingCallUnit(
    val call: ThingCall,
    val messageHandler: ICallMessageHandler,
    val listener: ICallUnitListener
) : IThingCallUnit {

    abstract val TAG: String

    protected var isCalling: Boolean = false

    protected var timer: Timer? = null

    /**
     * The UI's callbacks are wired to this unit before the value is stored; assigning null skips
     * setListener, so destroy clears the old interface's listener itself first.
     */
    override var callInterface: ICallInterface? = null
        set(value) {
            value?.setListener(interfaceListener)
            field = value
        }

    /**
     * Both timer kinds share this callback, and it reaches whichever interface is attached when it
     * fires, so after destroy it does nothing.
     */
    protected val timeout: () -> Unit = { callInterface?.timeout() }

    private val handlerListener = object : ICallMessageHandlerListener {
        override fun receiveMessage(message: EventMessage) {
            // The handler is shared by all units, so a HEARTBEAT for another session never touches
            // this unit's timer.
            if (message.sessionId != call.sessionId) return
            handleMessage(message)
        }

    }

    /**
     * The subscription lasts until destroy removes it.
     */
    init {
        messageHandler.add(handlerListener)
    }

    /**
     * Interface回调
     */
    private val interfaceListener = object : ICallInterfaceListener {
        override fun onStartConnect() {

        }

        override fun onDisconnect() {

        }

        override fun onConnect(result: Boolean) {
            // Only a failed connection does anything; it ends the call remotely with a stop event.
            if (!result) {
                messageHandler.sendStopEvent(call, {}) { }
            }
        }

        override fun acceptClick() {
            // The flag is set before answering so that later heartbeats are replied to.
            isCalling = true
            acceptCall()
        }

        override fun hangupClick() {
            this@AbsThingCallUnit.hangupClick()
        }

        override fun onRing() {
            messageHandler.sendRingEvent(call, {}) { }
        }

        override fun launchSuccess() {
            listener.launchUISuccess(this@AbsThingCallUnit)
        }

        override fun onViewDestroy() {
            isCalling = false
            destroy()
        }

        override fun onException() {
            messageHandler.sendStopEvent(call, {}) { }
        }
    }

    private fun handleMessage(message: EventMessage) {
        when (message.event) {
            ThingCallEvent.HEARTBEAT -> {
                receiveHeartBeat(message)
            }
            ThingCallEvent.CANCEL -> {
                targetCancel(message)
            }
            ThingCallEvent.TIMEOUT, ThingCallEvent.BUSY, ThingCallEvent.ALREADY_REJECTED, ThingCallEvent.NOT_ANSWERED -> {
                targetException(message)
            }
            ThingCallEvent.HANG_UP, ThingCallEvent.REJECT, ThingCallEvent.STOP -> {
                targetStop(message)
            }
            // These events differ per subclass; any event not listed is ignored.
            ThingCallEvent.ANSWER, ThingCallEvent.ALREADY_ANSWERED,
            ThingCallEvent.RING
                -> handleUniqueMessage(message)
            else -> {}
        }

    }

    abstract fun handleUniqueMessage(message: EventMessage)

    abstract fun hangupClick()

    /**
     * 接受通话
     */
    fun acceptCall() {
        // The answer-response timer replaces any earlier timer, and the timeout callback fires if
        // no response comes in time.
        starTimer(AnswerResponseTimer(timeoutCallback = timeout))
        messageHandler.sendAnswerEvent(call, {}) { }
    }

    protected fun cancelTimer() {
        this.timer?.cancel()
        this.timer = null
    }

    /**
     * The timer is cancelled first so a timeout can't reach the UI mid-teardown, and the owner is
     * notified last, after all links are cut.
     */
    fun destroy() {
        cancelTimer()
        this.messageHandler.remove(handlerListener)
        this.callInterface?.setListener(null)
        this.callInterface = null
        this.listener.callUnitHasBeenDisposed(this)
    }

    protected fun launchActivity() {
        val intent = Intent(
            MicroContext.getApplication(),
            ThingCallModuleActivity::class.java
        )
        intent.putExtra("thing_call", call)
        // NEW_TASK is required because the activity is started from the application context rather
        // than from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        MicroContext.getApplication().startActivity(intent)
    }

    protected fun onTimeout(event: EventMessage){
        call.targetState = ThingTargetState.ERROR
        callInterface?.callUpdate(call)
    }

    protected fun receiveHeartBeat(event: EventMessage){
        // A pending AnswerResponseTimer is left running here and is only replaced once the
        // heartbeat reply succeeds.
        if (timer is HeartBeatTimer) {
            cancelTimer()
        }
        if (isCalling) {
            // The next HeartBeatTimer starts only in the send-success callback, so each heartbeat
            // that arrives restarts the wait.
            messageHandler.sendHeartBeatEvent(call, { starTimer(HeartBeatTimer(timeoutCallback = timeout)) }) { }
        }
    }

    protected fun starTimer(newTimer: Timer) {
        // The old timer is cancelled before the swap, so at most one timer in this slot is ever
        // running.
        this.timer?.cancel()
        this.timer = newTimer
        newTimer.start()
    }

    protected fun targetReject(event: EventMessage){
        call.targetState = ThingTargetState.REJECT
        callInterface?.callUpdate(call)
    }

    protected fun targetStop(event: EventMessage){
        call.targetState = ThingTargetState.STOP
        callInterface?.callUpdate(call)
    }

    protected fun targetException(event: EventMessage){
        call.targetState = ThingTargetState.ERROR
        callInterface?.callUpdate(call)
    }

    protected fun targetCancel(event: EventMessage){
        call.targetState = ThingTargetState.CANCEL
        callInterface?.callUpdate(call)
    }


}
