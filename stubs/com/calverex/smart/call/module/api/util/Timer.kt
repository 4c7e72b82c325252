// Stand-in for the vendor call module's API (not in the tree, not served): a one-shot timer on the
// main looper that calls back when it runs out before it is cancelled.
package com.calverex.smart.call.module.api.util

import android.os.Handler
import android.os.Looper

open class Timer(private val timeoutMs: Long, private val timeoutCallback: () -> Unit) {

    private val handler = Handler(Looper.getMainLooper())
    private val fire = Runnable { timeoutCallback() }

    fun start() {
        handler.removeCallbacks(fire)
        handler.postDelayed(fire, timeoutMs)
    }

    fun cancel() {
        handler.removeCallbacks(fire)
    }
}

/** How long an answer waits for the device's reply. */
class AnswerResponseTimer(timeoutCallback: () -> Unit) : Timer(ANSWER_TIMEOUT_MS, timeoutCallback) {
    companion object {
        const val ANSWER_TIMEOUT_MS = 10_000L
    }
}

/** How long a call in progress waits for the device's next heartbeat. */
class HeartBeatTimer(timeoutCallback: () -> Unit) : Timer(HEARTBEAT_TIMEOUT_MS, timeoutCallback) {
    companion object {
        const val HEARTBEAT_TIMEOUT_MS = 30_000L
    }
}
