package com.calverex.smart.scene.model.home

/** The cloud changed the recommendation [recommendId] of the home [ownerId] ([operateType] 0: added). */
data class RecommendSceneUpdate(val ownerId: String, val recommendId: String, val operateType: Int)
