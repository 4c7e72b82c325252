// Stand-in for the vendor call module's API (not in the tree, not served): how the other end of a call
// ended it.
package com.calverex.smart.call.module.api.bean

enum class ThingTargetState {
    ERROR, STOP, REJECT, CANCEL
}
