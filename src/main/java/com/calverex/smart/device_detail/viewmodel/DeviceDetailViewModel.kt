package com.calverex.smart.device_detail.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.thingsmart_device_detail.repository.DeviceRepository
import com.calverex.smart.thingsmart_device_detail.repository.IDeviceRepository

/**
 * The device detail page's state that its cells share: the device of the page's "devId" extra, the
 * current home and the repository the cells fetch with.
 */
class DeviceDetailViewModel(handle: SavedStateHandle) : ViewModel() {

    val mDevId: String? = handle.get<String>("devId")

    val iDeviceRepository: IDeviceRepository = DeviceRepository()

    val deviceBean: DeviceBean?
        get() = mDevId?.let { ThingHomeSdk.getDataInstance().getDeviceBean(it) }

    val currentHomeId: Long
        get() = MicroContext.findServiceByInterface<AbsFamilyService>(AbsFamilyService::class.java.name)
            ?.currentHomeId ?: 0L
}
