/*
 * Exposes an observable ThingLiveData channel that carries the full MiniAppInfo object when it
 * changes.
 */
package com.zenlanex.smart.gzlminiapp.core.event

import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.calverex.android.eventbus.ThingLiveData

interface UpdateMiniAppInfoEvent {
    val updateMiniAppInfoData: ThingLiveData<MiniAppInfo>
}
