package com.calverex.smart.activator.core.kit.active.inter

import com.calverex.smart.activator.core.kit.active.resumeactive.ThingResumeActiveBuilder
import com.calverex.smart.activator.core.kit.bean.ThingActiveWifiInfoBean
import com.calverex.smart.activator.core.kit.bean.WifiInfoRequestBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.listener.IResultResponse

/**
 * Runs one activation at a time: start, resume, Wi-Fi list of the device, stop.
 */
interface IThingActiveManager {
    fun requestWifiList(requestBean: WifiInfoRequestBean, callback: IResultResponse<List<ThingActiveWifiInfoBean>>)

    fun resumeActive(builder: ThingResumeActiveBuilder)

    fun startActive(builder: ThingDeviceActiveBuilder)

    fun stop(uuid: String)

    fun stopActive()
}
