package com.calverex.smart.device.net.usecase.api.service

import android.content.Context
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.device.net.usecase.api.callback.RouteCallBack

/** The device network-setting service that other modules look up. */
abstract class AbsNetSettingService : MicroService() {
    protected val mBase: Context get() = MicroContext.getApplication()

    abstract fun gotoDeviceNetworkSettingControllerWithDevId(context: Context, devId: String, callBack: RouteCallBack)

    abstract fun isSupportDeviceNetworkSetting(devId: String): Boolean
}
