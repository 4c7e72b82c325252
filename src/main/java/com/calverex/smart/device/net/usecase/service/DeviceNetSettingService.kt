/*
 * Implements AbsNetSettingService by passing both calls to the application-scoped
 * INetSettingUsecase. The usecase is fetched once, on first use, through IUsecaseEntryPoint from
 * the application context of the inherited mBase.
 */
package com.calverex.smart.device.net.usecase.service

import android.content.Context
import com.calverex.smart.device.net.usecase.api.callback.RouteCallBack
import com.calverex.smart.device.net.usecase.api.entrypoint.IUsecaseEntryPoint
import com.calverex.smart.device.net.usecase.api.service.AbsNetSettingService
import com.calverex.smart.device.net.usecase.api.usecase.INetSettingUsecase
import com.calverex.smart.thingmodule_annotation.ThingService
import dagger.hilt.android.EntryPointAccessors

@ThingService("com.calverex.smart.device.net.usecase.api.service.AbsNetSettingService")
class DeviceNetSettingService : AbsNetSettingService() {

    /**
     * The lookup is lazy so it waits until first use, which means mBase must already be set when
     * either override first runs.
     */
    private val usecase: INetSettingUsecase by lazy {
        EntryPointAccessors.fromApplication(mBase.applicationContext, IUsecaseEntryPoint::class.java).netSettingUsecasePoint()
    }

    override fun gotoDeviceNetworkSettingControllerWithDevId(context: Context, devId: String, callBack: RouteCallBack) {
        usecase.gotoDeviceNetworkSettingControllerWithDevId(context, devId, callBack)
    }

    override fun isSupportDeviceNetworkSetting(devId: String): Boolean {
        return usecase.isSupportDeviceNetworkSetting(devId)
    }

}
