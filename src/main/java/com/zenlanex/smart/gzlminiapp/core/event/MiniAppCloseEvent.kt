/*
 * Exposes an observable ThingLiveData channel that carries MiniAppCloseModel events.
 */
package com.zenlanex.smart.gzlminiapp.core.event

import com.calverex.android.eventbus.ThingLiveData

interface MiniAppCloseEvent {
    val miniAppCloseData: ThingLiveData<MiniAppCloseModel>
}
