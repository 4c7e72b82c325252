package com.calverex.smart.scene.core.domain.edit

import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.ConditionMatch
import com.calverex.smart.scene.model.edit.PreCondition

/** Where and when the edited scene may run: its pre-conditions and its status conditions with their match. */
class EffectScopeParams {
    var scenePreConditions: List<PreCondition>? = null
    var statusConditionMatch: ConditionMatch = ConditionMatch.MATCH_TYPE_OR
    var statusConditions: List<SceneCondition>? = null
}
