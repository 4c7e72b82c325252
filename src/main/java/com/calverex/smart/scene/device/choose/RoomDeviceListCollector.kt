/*
 * Stores per-room device lists on the view model whenever the room-device flow emits a successful
 * result. Results that did not succeed are ignored, so the previous map stays in place.
 */
package com.calverex.smart.scene.device.choose

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.data
import com.calverex.smart.scene.model.result.succeeded
import com.calverex.smart.sdk.bean.DeviceBean
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * 设备列表（按房间）
 */
class RoomDeviceListCollector(
    private val viewModel: DeviceChooseViewModel
) : FlowCollector<Result<Map<Long, List<DeviceBean>>>> {
    override suspend fun emit(value: Result<Map<Long, List<DeviceBean>>>) {
        if (value.succeeded) {
            L.d("EditScene", "original roomDeviceListMap.values has been react.")
            // Each room's list gets its own new MutableStateFlow, so the whole map is replaced
            // rather than updated.
            viewModel.roomDevListMap = value.data!!.mapValues { MutableStateFlow(it.value) }
        }
    }

}
