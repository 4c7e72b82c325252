/*
 * Passes each pair of activation mode and device bean from the flow to the presenter's success
 * handling; unlike the found-device path, the mode here may be non-null.
 */
package com.calverex.smart.activator.search.result.ui.control

import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.sdk.bean.DeviceBean

import kotlin.Pair

import kotlinx.coroutines.flow.FlowCollector

internal class PairDeviceCollector(private val presenter: SearchDeviceListPresenter) :
    FlowCollector<Pair<ThingDeviceActiveModeEnum?, DeviceBean>> {

    override suspend fun emit(value: Pair<ThingDeviceActiveModeEnum?, DeviceBean>) {
        presenter.successLogic(value.first, value.second)
    }

}
