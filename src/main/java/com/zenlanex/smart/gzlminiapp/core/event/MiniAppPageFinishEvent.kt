/*
 * Exposes an observable ThingLiveData channel that carries MiniAppPageFinishModel events.
 */
package com.zenlanex.smart.gzlminiapp.core.event

import com.calverex.android.eventbus.ThingLiveData

interface MiniAppPageFinishEvent {
    val miniAppPageFinishData: ThingLiveData<MiniAppPageFinishModel>
}
