// Stand-in for the vendor call module's API (not in the tree, not served): the events a call's
// messages carry.
package com.calverex.smart.call.module.api.bean

enum class ThingCallEvent {
    RING, ANSWER, ALREADY_ANSWERED, HEARTBEAT, CANCEL, TIMEOUT, BUSY, ALREADY_REJECTED, NOT_ANSWERED,
    HANG_UP, REJECT, STOP
}
