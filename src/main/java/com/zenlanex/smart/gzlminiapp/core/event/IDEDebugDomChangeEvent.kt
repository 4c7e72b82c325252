/*
 * Exposes an observable ThingLiveData channel that carries IDEDebugDomChangeModel events.
 */
package com.zenlanex.smart.gzlminiapp.core.event

import com.calverex.android.eventbus.ThingLiveData

interface IDEDebugDomChangeEvent {
    val ideDebugDomChangeData: ThingLiveData<IDEDebugDomChangeModel>
}
