package com.calverex.smart.activator.core.kit.inter

/**
 * Bluetooth pairing settings of the activation kit.
 */
interface IThingActivatorBtConfig
