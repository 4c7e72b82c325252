/*
 * Exposes an observable ThingLiveData channel that carries IDEDebugIdeCloseModel events.
 */
package com.zenlanex.smart.gzlminiapp.core.event

import com.calverex.android.eventbus.ThingLiveData

interface IDEDebugIdeCloseEvent {
    val ideDebugIdeCloseData: ThingLiveData<IDEDebugIdeCloseModel>
}
