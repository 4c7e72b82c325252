/*
 * Exposes an observable ThingLiveData channel that carries LoadingPageShowErrorModel events.
 */
package com.zenlanex.smart.gzlminiapp.core.event

import com.calverex.android.eventbus.ThingLiveData

interface LoadingPageShowErrorEvent {
    val loadingPageShowErrorData: ThingLiveData<LoadingPageShowErrorModel>
}
