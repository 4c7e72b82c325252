/*
 * Exposes an observable ThingLiveData channel that carries IDEDebugAppNetworkModel events.
 */
package com.zenlanex.smart.gzlminiapp.core.event

import com.calverex.android.eventbus.ThingLiveData

interface IDEDebugAppNetworkEvent {
    val ideDebugAppNetworkData: ThingLiveData<IDEDebugAppNetworkModel>
}
