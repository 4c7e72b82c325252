/*
 * Exposes an observable ThingLiveData channel that carries LoadingPageCloseModel events.
 */
package com.zenlanex.smart.gzlminiapp.core.event

import com.calverex.android.eventbus.ThingLiveData

interface LoadingPageCloseEvent {
    val loadingPageCloseData: ThingLiveData<LoadingPageCloseModel>
}
