// Stand-in for the vendor call module's API (not in the tree, not served): one message of a call's
// session.
package com.calverex.smart.call.module.api.bean

data class EventMessage(
    val sessionId: String,
    val event: ThingCallEvent
)
