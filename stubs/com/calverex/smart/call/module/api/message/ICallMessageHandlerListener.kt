// Stand-in for the vendor call module's API (not in the tree, not served): told each call message.
package com.calverex.smart.call.module.api.message

import com.calverex.smart.call.module.api.bean.EventMessage

interface ICallMessageHandlerListener {
    fun receiveMessage(message: EventMessage)
}
