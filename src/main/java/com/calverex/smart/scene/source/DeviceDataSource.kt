package com.calverex.smart.scene.source

/**
 * Source of the home's devices and groups for the scene screens.
 */
interface DeviceDataSource
