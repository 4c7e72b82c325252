package com.calverex.smart.scene.model.home

/** The cloud moved the scene [ruleId] of the home [relationId] (to another gateway, say). */
data class SceneUpdate(val relationId: String, val ruleId: String)
