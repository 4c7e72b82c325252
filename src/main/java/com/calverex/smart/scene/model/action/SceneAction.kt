package com.calverex.smart.scene.model.action

open class SceneAction
