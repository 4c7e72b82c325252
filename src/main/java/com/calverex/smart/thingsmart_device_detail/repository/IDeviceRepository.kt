package com.calverex.smart.thingsmart_device_detail.repository

import com.calverex.device.tiny.business.plug.api.bean.ThirdControlBean

/** The device detail page's cloud data. */
interface IDeviceRepository {
    /** The third-party services that can control the device; throws when the cloud answers an error. */
    suspend fun getThirdControl(devId: String): List<ThirdControlBean>?
}
