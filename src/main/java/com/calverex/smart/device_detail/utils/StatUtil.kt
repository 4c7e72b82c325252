package com.calverex.smart.device_detail.utils

import com.calverex.smart.api.MicroContext
import com.calverex.smart.device_detail.viewmodel.DeviceDetailViewModel
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.statapi.StatService

/** The device detail page's analytics events. */
object StatUtil {

    private const val EVENT_SUB_FUNCTION = "device_detail_sub_function"

    /** A tap on a cell's function: the cell, the device, its product and the home. */
    @JvmStatic
    fun setSubFunctionEvent(function: String, viewModel: DeviceDetailViewModel, device: DeviceBean?) {
        val stat = MicroContext.findServiceByInterface<StatService>(StatService::class.java.name) ?: return
        stat.event(EVENT_SUB_FUNCTION, mapOf(
            "function" to function,
            "devId" to (device?.devId ?: ""),
            "pid" to (device?.productId ?: ""),
            "homeId" to viewModel.currentHomeId.toString()
        ))
    }
}
