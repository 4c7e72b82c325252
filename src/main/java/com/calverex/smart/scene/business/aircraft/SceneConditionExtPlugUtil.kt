package com.calverex.smart.scene.business.aircraft

import com.calverex.smart.scene.model.condition.ConditionItem

/** Filters the add-condition list; a plug-in loaded into the scene module may register one. */
interface ISceneConditionListContainer {
    fun getSceneConditionList(conditions: List<ConditionItem>): List<ConditionItem>
}

/** The condition containers that plug-ins register; none when no plug-in is loaded. */
object SceneConditionExtPlugUtil {
    var mConditionListContainer: ISceneConditionListContainer? = null
}
