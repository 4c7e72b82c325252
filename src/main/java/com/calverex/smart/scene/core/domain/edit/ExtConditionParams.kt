package com.calverex.smart.scene.core.domain.edit

import com.calverex.smart.scene.model.constant.ConditionMatch
import com.calverex.smart.scene.model.edit.PreCondition

/** The edited scene's extension info: name, pre-conditions, look, pinning, rooms and condition match. */
class ExtConditionParams {
    var sceneName: String? = null
    var scenePreConditions: List<PreCondition>? = null
    var displayColor: String? = null
    var sceneIcon: String? = null
    var showTop: Boolean = false
    var bindRoomIds: List<Long> = arrayListOf()
    var conditionMatch: ConditionMatch = ConditionMatch.MATCH_TYPE_OR
}
