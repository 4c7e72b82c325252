/*
 * Exposes an observable ThingLiveData channel that carries TabMiniAppRedirectToModel events.
 */
package com.zenlanex.smart.gzlminiapp.core.event

import com.calverex.android.eventbus.ThingLiveData

interface TabMiniAppRedirectToEvent {
    val tabMiniAppRedirectToData: ThingLiveData<TabMiniAppRedirectToModel>
}
