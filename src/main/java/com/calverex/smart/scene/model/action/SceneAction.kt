package com.calverex.smart.scene.model.action

import com.calverex.scene.core.bean.ActionBase
import java.io.Serializable

/**
 * One action of a scene: an [actionExecutor] run on an entity with its properties.
 */
open class SceneAction() : Serializable {

    /** A copy of [action]. */
    constructor(action: SceneAction) : this() {
        id = action.id
        entityId = action.entityId
        entityName = action.entityName
        actionExecutor = action.actionExecutor
        executorProperty = action.executorProperty
        extraProperty = action.extraProperty
        devIcon = action.devIcon
        uiid = action.uiid
        devOnline = action.devOnline
        isDevDelMark = action.isDevDelMark
        actionDisplay = action.actionDisplay
        actionDisplayNew = action.actionDisplayNew
    }

    /** The action a protocol builder made. */
    constructor(action: ActionBase) : this() {
        entityId = action.entityId
        actionExecutor = action.actionExecutor
        executorProperty = action.executorProperty
    }

    var id: String? = null
    var entityId: String? = null
    var entityName: String? = null
    var actionExecutor: String? = null
    var executorProperty: Map<String, Any>? = null
    var extraProperty: Map<String, Any>? = null
    var devIcon: String? = null
    /** The panel (ui id) of an infrared device's action. */
    var uiid: String? = null
    var devOnline: Boolean = true
    /** The action's device was removed from the home. */
    var isDevDelMark: Boolean = false
    /** What the action shows when it has no data point display. */
    var actionDisplay: String? = null
    /** What the action shows, by data point id: its name and its value. */
    var actionDisplayNew: Map<String, List<String>>? = null

    /** [actionExecutor] and [executorProperty] under the accessor names Java callers use. */
    fun actionExecutor(): String? = actionExecutor

    fun executorProperty(): Map<String, Any>? = executorProperty
}
