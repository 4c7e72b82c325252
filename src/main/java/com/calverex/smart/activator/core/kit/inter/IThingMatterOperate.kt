package com.calverex.smart.activator.core.kit.inter

import com.calverex.sdk.matter.activator.SetupPayload
import com.calverex.smart.sdk.bean.ConnectDeviceBuilder

/**
 * Matter setup code parsing and commissioning.
 */
interface IThingMatterOperate {
    fun checkMatterCodeInvalid(qrCodeStr: String): SetupPayload?

    fun continueCommissioningAfterAttestationFailure(deviceControllerPtr: Long, devicePtr: Long, ignoreAttestationFailure: Boolean)

    fun connectDevice(builder: ConnectDeviceBuilder)

    fun cancelActivator()

    fun isSupportMatter(): Boolean
}
