/*
 * Forwards each activation error from the flow to the presenter's failureDisplayLogic, passing the
 * error code, mode, device id, retry flag and message unchanged and in that order.
 */
package com.calverex.smart.activator.search.result.ui.control

import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveErrorBean

import kotlinx.coroutines.flow.FlowCollector

internal class ErrorBeanCollector(private val presenter: SearchDeviceListPresenter) :
    FlowCollector<ThingDeviceActiveErrorBean> {

    override suspend fun emit(value: ThingDeviceActiveErrorBean) {
        presenter.failureDisplayLogic(
            value.errCode, value.mode, value.id, value.isCanRetry, value.errMsg
        )
    }
}
