// Stand-in for the vendor call module's API (not in the tree, not served): a call between the app
// and a device, by its session id, with the state the other end reached.
package com.calverex.smart.call.module.api.bean

import java.io.Serializable

data class ThingCall(
    val sessionId: String,
    var targetState: ThingTargetState? = null
) : Serializable
