/*
 * Exposes an observable ThingLiveData channel that carries PageLoadErrorModel events.
 */
package com.zenlanex.smart.gzlminiapp.core.event

import com.calverex.android.eventbus.ThingLiveData

interface PageLoadErrorEvent {
    val pageLoadErrorData: ThingLiveData<PageLoadErrorModel>
}
