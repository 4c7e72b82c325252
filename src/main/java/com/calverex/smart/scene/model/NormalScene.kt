package com.calverex.smart.scene.model

import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.condition.SceneCondition
import java.io.Serializable

/**
 * A tap-to-run or automation scene of a home: when its conditions match (all or any, by
 * [matchType]) its actions run.
 */
open class NormalScene : Serializable {
    var id: String? = null
    var name: String? = null
    var ownerId: String? = null
    var matchType: Int = 1
    var isEnabled: Boolean = true
    /** Pinned to the top of the scene lists. */
    var isStickyOnTop: Boolean = false
    var conditions: List<SceneCondition>? = null
    var actions: List<SceneAction>? = null
    /** The rooms the scene shows in. */
    var roomIds: List<Long>? = null
    /** Bound to a scene panel; a panel's scene picks its devices, or takes all by [matchRuleType]. */
    var isBoundForPanel: Boolean = false
    var matchRuleType: Int = 0
}
