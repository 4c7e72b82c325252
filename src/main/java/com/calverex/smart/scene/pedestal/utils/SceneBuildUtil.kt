package com.calverex.smart.scene.pedestal.utils

import com.calverex.scene.core.protocol.b.usualimpl.ActionBuilder
import com.calverex.smart.scene.model.action.SceneAction

object SceneBuildUtil {
    /** An action of [actionExecutor] with the properties the builder holds. */
    @JvmStatic
    fun buildAction(actionExecutor: String, builder: ActionBuilder): SceneAction = SceneAction().apply {
        this.actionExecutor = actionExecutor
        executorProperty = builder.build()
    }
}
