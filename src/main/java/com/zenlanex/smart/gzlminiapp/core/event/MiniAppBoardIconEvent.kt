/*
 * Exposes an observable ThingLiveData channel that carries BoardEventIconModel events.
 */
package com.zenlanex.smart.gzlminiapp.core.event

import com.calverex.android.eventbus.ThingLiveData

interface MiniAppBoardIconEvent {
    val miniAppBoardIconData: ThingLiveData<BoardEventIconModel>
}
