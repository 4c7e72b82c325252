package com.calverex.smart.activator.core.kit.inter

import com.calverex.smart.activator.core.kit.active.inter.IThingActiveManager
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.sdk.api.IResultCallback

/**
 * Activation maintenance calls and the factory of active managers.
 */
interface IThingActivator {
    fun resetDeviceList(tokens: List<String>, devIdList: List<String>)

    fun canelLightningDeviceStatus(devList: List<ThingActivatorScanDeviceBean>)

    fun newThingActiveManager(): IThingActiveManager

    fun changeZigBeeSubToOldModel(scanDeviceList: List<ThingActivatorScanDeviceBean>, callback: IResultCallback)

    fun removeSubDevice(bean: ThingActivatorScanDeviceBean)
}
