package com.calverex.smart.activator.core.kit.active.inter

import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder

/**
 * One activation mode: starts with the builder's inputs and reports to the builder's listener.
 */
interface IDeviceActiveUseCase {
    fun start(builder: ThingDeviceActiveBuilder)

    fun stop()
}
