package com.calverex.smart.scene.core.domain.home

/** Turns the automation [sceneId] on or off. */
data class SwitchAutomationParams(val sceneId: String, val enable: Boolean)
