/*
 * Exposes an observable ThingLiveData channel that carries BoardEventModel events.
 */
package com.zenlanex.smart.gzlminiapp.core.event

import com.calverex.android.eventbus.ThingLiveData

interface MiniAppBoardEvent {
    val miniAppBoardData: ThingLiveData<BoardEventModel>
}
