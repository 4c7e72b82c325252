package com.calverex.smart.activator.core.kit.listener

/**
 * A mesh activation reports each device, then onFinish once the whole batch is done.
 */
interface IThingMeshDeviceActiveListener : IThingDeviceActiveListener {
    fun onFinish()
}
