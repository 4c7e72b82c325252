/*
 * Handles devices whose activation is limited, each paired with its activation mode. A device with
 * a uuid that is not yet in the view's list is first added as a display bean. Failure handling
 * then runs for every emitted value, always with retry disabled.
 */
package com.calverex.smart.activator.search.result.ui.control

import android.text.TextUtils

import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.search.result.plug.api.bean.ThingDisplayActiveBean
import com.calverex.smart.activator.search.result.util.e

import kotlin.Pair

import kotlinx.coroutines.flow.FlowCollector

internal class LimitedDeviceCollector(private val presenter: SearchDeviceListPresenter) :
    FlowCollector<Pair<ThingDeviceActiveModeEnum, ThingDeviceActiveLimitBean>> {

    override suspend fun emit(value: Pair<ThingDeviceActiveModeEnum, ThingDeviceActiveLimitBean>) {
        //已经在配网列表中的不要重复添加
        if (!TextUtils.isEmpty(value.second.uuid)) {
            val haveAddDisplayBean =
                presenter.mView.allData.firstOrNull()
                { TextUtils.equals(it.uniqueId, value.second.uuid) }
            if (haveAddDisplayBean == null) {
                presenter.mView.findDevice(ThingDisplayActiveBean(value.second))
                e("activeLimitedDevice  findDevice-----add fail device  ")
            }
        }
        // The last argument carries the limit bean's message only when isRelyCloud is true; false
        // or null passes an empty string.
        presenter.failureDisplayLogic(
            value.second.errorCode, value.first, value.second.uuid, false,
            null,
            if (value.second.isRelyCloud == true) value.second.errorMsg else ""
        )
    }

}
