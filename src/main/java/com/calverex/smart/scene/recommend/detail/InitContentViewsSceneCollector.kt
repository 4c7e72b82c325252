/*
 * Fills the detail screen's two lists from a scene result. It only acts when the result succeeded,
 * carries data, and the activity is not finishing: the scene's conditions go to the condition
 * adapter and its actions go to the activity's action adapter. A failed result, null data or a
 * closing screen leaves both lists as they were.
 */
package com.calverex.smart.scene.recommend.detail

import com.alibaba.fastjson.JSON
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.data
import com.calverex.smart.scene.model.result.succeeded

import kotlinx.coroutines.flow.FlowCollector

class InitContentViewsSceneCollector(
    private val activity: RecommendDetailActivity,
    private val conditionAdapter: RecommendConditionAdapter
) : FlowCollector<Result<NormalScene>> {
    override suspend fun emit(value: Result<NormalScene>) {
        L.d("RecommendSceneDetail", "editScene on collect.")
        // The isFinishing check keeps new lists from being pushed into the adapters of a screen
        // that is already closing.
        if (!activity.isFinishing && value.succeeded) {
            L.d("RecommendSceneDetail", "editScene succeed.")
            value.data?.let { scene: NormalScene ->
                // a scene without conditions shows a single placeholder condition
                conditionAdapter.submitList(scene.conditions?.takeIf { it.isNotEmpty() } ?: listOf(SceneCondition().apply {
                    entityType = 99
                }))
                L.d("RecommendSceneDetail", "actions: ${JSON.toJSONString(scene.actions)}")
                // A null action list is replaced by an empty one, so the adapter is cleared
                // instead of keeping the previous actions.
                activity.actionAdapter.submitList(
                    scene.actions.orEmpty()
                )
            }
        }
    }
}
