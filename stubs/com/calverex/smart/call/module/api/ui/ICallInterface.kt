// Stand-in for the vendor call module's API (not in the tree, not served): the screen of a call.
package com.calverex.smart.call.module.api.ui

import com.calverex.smart.call.module.api.bean.ThingCall

interface ICallInterface {
    fun setListener(listener: ICallInterfaceListener?)

    /** The other end stopped answering. */
    fun timeout()

    /** The call's state changed. */
    fun callUpdate(call: ThingCall)
}
