// Stand-in for the vendor call module's API (not in the tree, not served): what a call's screen reports.
package com.calverex.smart.call.module.api.ui

interface ICallInterfaceListener {
    fun onStartConnect()
    fun onDisconnect()
    fun onConnect(result: Boolean)
    fun acceptClick()
    fun hangupClick()
    fun onRing()
    fun launchSuccess()
    fun onViewDestroy()
    fun onException()
}
