package com.calverex.smart.activator.core.kit.bean

data class ThingActivatorPauseStateBean(val uuid: String, val configStage: Int, val status: Int)
