package com.calverex.smart.scene.model.condition

open class SceneCondition
