package com.calverex.smart.scene.model

/**
 * A tap-to-run or automation scene of a home.
 */
open class NormalScene
