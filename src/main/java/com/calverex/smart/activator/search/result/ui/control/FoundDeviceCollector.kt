/*
 * Feeds each device bean from the flow into the presenter's success handling, with a null mode
 * because this flow carries no activation mode.
 */
package com.calverex.smart.activator.search.result.ui.control

import com.calverex.smart.sdk.bean.DeviceBean

import kotlinx.coroutines.flow.FlowCollector

internal class FoundDeviceCollector(private val presenter: SearchDeviceListPresenter) :
    FlowCollector<DeviceBean> {

    override suspend fun emit(value: DeviceBean) {
        presenter.successLogic(null, value)
    }

}
