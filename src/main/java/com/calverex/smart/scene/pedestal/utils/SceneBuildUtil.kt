package com.calverex.smart.scene.pedestal.utils

import com.calverex.scene.core.bean.ActionBase
import com.calverex.scene.core.bean.ConditionBase
import com.calverex.scene.core.protocol.b.usualimpl.ActionBuilder
import com.calverex.scene.core.protocol.b.usualimpl.ConditionBuilder

object SceneBuildUtil {
    /**
     * An action of the kind [type] (delay, notifier, linkage ...): the executor and entity the builder
     * names (else the kind itself) with the properties the builder holds.
     */
    @JvmStatic
    fun buildAction(type: String, builder: ActionBuilder): ActionBase = ActionBase().apply {
        actionExecutor = builder.actionExecutor ?: type
        entityId = builder.entityId ?: actionExecutor
        executorProperty = builder.build()
    }

    /** A condition on the entity of the kind [type] (timer ...) with the entity type, sub-entity and expression the builder holds. */
    @JvmStatic
    fun buildCondition(type: String, builder: ConditionBuilder): ConditionBase = ConditionBase().apply {
        entityId = type
        entityType = builder.entityType
        entitySubIds = builder.entitySubIds
        expr = builder.expr
    }
}
