/*
 * Exposes an observable ThingLiveData channel that carries ThemeChangeModel events.
 */
package com.zenlanex.smart.gzlminiapp.core.event

import com.calverex.android.eventbus.ThingLiveData

interface IThemeChangeEvent {
    val themeChangeData: ThingLiveData<ThemeChangeModel>
}
