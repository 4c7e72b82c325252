package com.calverex.smart.scene.model

import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.edit.PreCondition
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
    /** How the status conditions (where and when the scene may run) match, see ConditionMatch. */
    var subMatchType: Int = 1
    var isEnabled: Boolean = true
    /** Pinned to the top of the scene lists. */
    var isStickyOnTop: Boolean = false
    var conditions: List<SceneCondition>? = null
    var actions: MutableList<SceneAction>? = null
    /** The rooms the scene shows in. */
    var roomIds: List<Long>? = null
    /** Bound to a scene panel; a panel's scene picks its devices, or takes all by [matchRuleType]. */
    var isBoundForPanel: Boolean = false
    /** Bound to a Wi-Fi scene panel. */
    var isBoundForWiFiPanel: Boolean = false
    var matchRuleType: Int = 0
    /** For a scene bound to a panel: the PanelType (ordinal) of the panel's device choice. */
    var panelType: Int = 0
    /** Non-zero when the scene cannot run (a device of it is gone, say). */
    var outOfWork: Int = 0
    /** The colour and cover icon the scene shows with. */
    var displayColor: String? = null
    var coverIcon: String? = null
    /** Checks that must hold when the scene runs, such as its effective period. */
    var preConditions: List<PreCondition>? = null
    /** Where the scene runs (see LinkageType): the cloud, the local network or a gateway. */
    var linkageType: Int = 0

    /** A scene with conditions is an automation, one without is run by a tap. */
    fun sceneType(): SceneType =
        if (conditions.isNullOrEmpty()) SceneType.SCENE_TYPE_MANUAL else SceneType.SCENE_TYPE_AUTOMATION
}
