/*
 * Exposes an observable ThingLiveData channel that carries IDEDebugAppCloseModel events.
 */
package com.zenlanex.smart.gzlminiapp.core.event

import com.calverex.android.eventbus.ThingLiveData

interface IDEDebugAppCloseEvent {
    val ideDebugAppCloseData: ThingLiveData<IDEDebugAppCloseModel>
}
