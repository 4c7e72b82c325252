package com.calverex.smart.activator.core.kit.active.resumeactive

import com.calverex.smart.activator.core.kit.bean.ThingActiveWifiInfoBean
import com.calverex.smart.activator.core.kit.bean.WifiInfoRequestBean
import com.calverex.smart.activator.core.kit.listener.IResultResponse

/**
 * A mode whose activation can pause for the user (e.g. to choose a Wi-Fi) and then resume.
 */
interface IDeviceActiveResumeExt {
    fun requestWifiList(requestBean: WifiInfoRequestBean, callback: IResultResponse<List<ThingActiveWifiInfoBean>>)

    fun resumeActive(builder: ThingResumeActiveBuilder)
}
