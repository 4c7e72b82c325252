/*
 * Exposes an observable ThingLiveData channel that carries IDEDebugSetPageModel events.
 */
package com.zenlanex.smart.gzlminiapp.core.event

import com.calverex.android.eventbus.ThingLiveData

interface IDEDebugSetPageEvent {
    val ideDebugSetPageData: ThingLiveData<IDEDebugSetPageModel>
}
