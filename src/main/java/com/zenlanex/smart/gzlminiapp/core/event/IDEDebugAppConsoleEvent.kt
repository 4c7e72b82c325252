/*
 * Exposes an observable ThingLiveData channel that carries IDEDebugAppConsoleModel events.
 */
package com.zenlanex.smart.gzlminiapp.core.event

import com.calverex.android.eventbus.ThingLiveData

interface IDEDebugAppConsoleEvent {
    val ideDebugAppConsoleData: ThingLiveData<IDEDebugAppConsoleModel>
}
