package com.calverex.smart.device.net.usecase.usecase

import android.content.Context
import com.calverex.sdk.os.ThingOSDevice
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.device.net.usecase.api.callback.RouteCallBack
import com.calverex.smart.device.net.usecase.api.usecase.INetSettingUsecase
import com.calverex.smart.thingpackconfig.PackConfig
import javax.inject.Inject

class DefaultNetSettingUsecase @Inject constructor() : INetSettingUsecase {
    companion object {
        @JvmStatic
        val KEY_ID: String = "devId"
        @JvmStatic
        val ACTIVITY_DEVICE_NET_INFO: String = "DeviceNetInfo"
        @JvmStatic
        val KEY_OPEN_DEVICE_NETWORK: String = "open_device_network"
    }

    /**
     * Unsupported devices get ERROR_NOT_SUPPORT and no navigation is attempted.
     */
    override fun gotoDeviceNetworkSettingControllerWithDevId(context: Context, devId: String, callBack: RouteCallBack) {
        if (!isSupportDeviceNetworkSetting(devId)) {
            callBack.onFail(RouteCallBack.ERROR_NOT_SUPPORT, "The current device does not support setting up a network")
            return
        }
        val urlBuilder = UrlRouter.makeBuilder(context, ACTIVITY_DEVICE_NET_INFO).putString(KEY_ID, devId)
        // A route error of this call is forwarded as ERROR_INVALID_URL, with its errorCode in the
        // message; once the route has run, the listener lets go of the callback.
        var routeCallBack: RouteCallBack? = callBack
        UrlRouter.registerRouteEventListener { errorCode, _ ->
            routeCallBack?.onFail(RouteCallBack.ERROR_INVALID_URL, "invalid url: $ACTIVITY_DEVICE_NET_INFO[errorCode=]$errorCode")
        }
        UrlRouter.execute(urlBuilder)
        routeCallBack = null
    }

    /**
     * True only when the device is known, its attributes have bit 0x1000, and the pack config
     * switch is on, defaulting to true.
     */
    override fun isSupportDeviceNetworkSetting(devId: String): Boolean {
        // An unknown devId counts as unsupported.
        val deviceBean = ThingOSDevice.getDeviceBean(devId) ?: return false
        // Bit 0x1000 of the device attributes marks network setting support
        return deviceBean.devAttribute and 0x1000L != 0L &&
                0x1000L and deviceBean.devAttribute != 0L &&
                PackConfig.getBoolean(KEY_OPEN_DEVICE_NETWORK, true)
    }
}
