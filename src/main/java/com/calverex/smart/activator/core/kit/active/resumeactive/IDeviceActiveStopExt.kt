package com.calverex.smart.activator.core.kit.active.resumeactive

/**
 * A mode that can stop the activation of one device of a batch.
 */
interface IDeviceActiveStopExt {
    fun stop(uuid: String)
}
