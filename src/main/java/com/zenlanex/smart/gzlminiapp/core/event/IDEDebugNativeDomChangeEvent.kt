/*
 * Exposes an observable ThingLiveData channel carrying IDEDebugNativeDomChangeModel events.
 */
package com.zenlanex.smart.gzlminiapp.core.event

import com.calverex.android.eventbus.ThingLiveData

interface IDEDebugNativeDomChangeEvent {
    val ideDebugNativeDomChangeData: ThingLiveData<IDEDebugNativeDomChangeModel>
}
