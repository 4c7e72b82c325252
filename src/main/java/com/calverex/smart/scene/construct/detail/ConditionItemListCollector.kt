/*
 * Turns a result of supported condition type ids into the condition item list that the detail view
 * model publishes. The ids select entries of the default condition map. Those keys then build the
 * current scene detail's conditions, or the plain defaults are used when there is no scene. Either
 * list finally passes through the plugin container's filter when one is set.
 */
package com.calverex.smart.scene.construct.detail

import com.calverex.smart.scene.business.aircraft.SceneConditionExtPlugUtil
import com.calverex.smart.scene.business.extensions.constructDetailConditions
import com.calverex.smart.scene.business.extensions.getDefaultConditionMap
import com.calverex.smart.scene.model.condition.ConditionItem
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.data

import kotlinx.coroutines.flow.FlowCollector

class ConditionItemListCollector(
    private val isSupportGeofence: Boolean,
    private val viewModel: NormalSceneDetailViewModel
) : FlowCollector<Result<List<Int>>> {
    override suspend fun emit(value: Result<List<Int>>) {
        // A null result or null data becomes an empty list, so only the geofence type can remain,
        // and only when it is supported.
        val data = value.data?.toMutableList() ?: mutableListOf<Int>()
        // 10 is the geofence condition type
        if (isSupportGeofence) { data.add(10) }

        val defaultConditionMap = getDefaultConditionMap()
        val freshConditionMap = LinkedHashMap<Int, ConditionItem>()

        // Iterating the default map rather than the ids keeps the default order and drops ids the
        // map lacks; a duplicate id adds nothing. E.g. default keys 1, 2, 10 with data [2] plus
        // geofence give keys 2, 10.
        defaultConditionMap.forEach { (key, value) ->
            if (data.contains(key)) {
                freshConditionMap[key] = value
            }
        }

        val defaultConditionList = freshConditionMap.values.toList()
        //LinkedHashMap means get the same sequence keys.
        val constructDetailConditionList = freshConditionMap.keys.toList()

        val sceneDetail = viewModel.get_sceneDetail().value
        if (sceneDetail != null) {
            // The scene's own list is used when it builds one; otherwise the filtered defaults are
            // used.
            val conditions = sceneDetail.constructDetailConditions(constructDetailConditionList)
                ?: defaultConditionList
            val filterConditions = SceneConditionExtPlugUtil.mConditionListContainer
                ?.getSceneConditionList(conditions)
                ?: conditions
            viewModel._conditionItemList.emit(filterConditions)
            return
        }

        val filterConditions = SceneConditionExtPlugUtil.mConditionListContainer
            ?.getSceneConditionList(defaultConditionList)
            ?: defaultConditionList
        viewModel._conditionItemList.emit(filterConditions)
    }
}
