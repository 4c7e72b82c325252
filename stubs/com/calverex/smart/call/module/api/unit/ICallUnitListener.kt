// Stand-in for the vendor call module's API (not in the tree, not served): told when a call's screen
// is up and when the call is gone.
package com.calverex.smart.call.module.api.unit

interface ICallUnitListener {
    fun launchUISuccess(unit: IThingCallUnit)
    fun callUnitHasBeenDisposed(unit: IThingCallUnit)
}
