package com.calverex.smart.activator.core.kit.listener

/**
 * A Matter activation listener that decides what happens when a device fails attestation
 * (a device not certified for Matter).
 */
interface IThingMatterThirdPartDeviceActiveExt : IThingDeviceActiveListener {
    fun onDeviceAttestationFailed(deviceControllerPtr: Long, devicePtr: Long, errorCode: Int)
}
