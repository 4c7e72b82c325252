/*
 * Exposes an observable ThingLiveData channel that carries MiniAppExternalRestartModel events.
 */
package com.zenlanex.smart.gzlminiapp.core.event

import com.calverex.android.eventbus.ThingLiveData

interface MiniAppExternalRestartEvent {
    val miniAppExternalRestartData: ThingLiveData<MiniAppExternalRestartModel>
}
