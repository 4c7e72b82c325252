/*
 * Exposes an observable ThingLiveData channel that carries BoardEventHideModel events.
 */
package com.zenlanex.smart.gzlminiapp.core.event

import com.calverex.android.eventbus.ThingLiveData

interface MiniAppBoardHideEvent {
    val miniAppBoardHideData: ThingLiveData<BoardEventHideModel>
}
