package com.calverex.smart.scene.model

/**
 * A scene template the service recommends; it is an automation when it has conditions.
 */
open class RecommendScene : NormalScene()
