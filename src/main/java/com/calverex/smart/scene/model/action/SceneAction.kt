package com.calverex.smart.scene.model.action

import java.io.Serializable

/**
 * One action of a scene: an [actionExecutor] run on an entity with its properties.
 */
open class SceneAction : Serializable {
    var id: String? = null
    var entityId: String? = null
    var entityName: String? = null
    var actionExecutor: String? = null
    var executorProperty: Map<String, Any>? = null
    var extraProperty: Map<String, Any>? = null
}
