package com.calverex.smart.activator.core.kit

import com.calverex.smart.activator.core.kit.inter.IThingActivatorBtConfig

/**
 * The one Bluetooth pairing settings holder of the activation kit.
 */
class ThingActivatorBtConfig private constructor() : IThingActivatorBtConfig {
    companion object {
        private val INSTANCE = ThingActivatorBtConfig()

        @JvmStatic
        fun getInstance(): ThingActivatorBtConfig = INSTANCE
    }
}
