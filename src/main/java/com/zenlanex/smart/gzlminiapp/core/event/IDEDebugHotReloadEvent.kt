/*
 * Exposes an observable ThingLiveData channel that carries IDEDebugHotReloadModel events.
 */
package com.zenlanex.smart.gzlminiapp.core.event

import com.calverex.android.eventbus.ThingLiveData

interface IDEDebugHotReloadEvent {
    val ideDebugHotReloadData: ThingLiveData<IDEDebugHotReloadModel>
}
