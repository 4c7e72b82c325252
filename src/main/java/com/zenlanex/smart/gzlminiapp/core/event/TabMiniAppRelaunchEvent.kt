/*
 * Exposes an observable ThingLiveData channel that carries TabMiniAppRelaunchModel events.
 */
package com.zenlanex.smart.gzlminiapp.core.event

import com.calverex.android.eventbus.ThingLiveData

interface TabMiniAppRelaunchEvent {
    val tabMiniAppRelaunchData: ThingLiveData<TabMiniAppRelaunchModel>
}
