/*
 * Maps each non-null scene detail onto fresh extended condition params for the view model and
 * skips null emissions. It copies the name, preconditions, colour, icon, pin flag and match type.
 */
package com.calverex.smart.scene.construct.detail

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.core.domain.edit.ExtConditionParams
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.constant.ConditionMatch

import kotlinx.coroutines.flow.FlowCollector

class ExtInfoCollector(
    private val viewModel: NormalSceneDetailViewModel
) : FlowCollector<NormalScene?> {
    override suspend fun emit(sceneDetail: NormalScene?) {
        L.d("EditScene", "loadExtInfo() sceneDetail on collect: $sceneDetail")
        sceneDetail?.let {
            viewModel._extConditionParams.emit(
                ExtConditionParams().apply {
                    sceneName = it.name
                    scenePreConditions = it.preConditions
                    displayColor = it.displayColor
                    sceneIcon = it.coverIcon
                    showTop = it.isStickyOnTop
                    // Null or empty room ids both yield an empty list; otherwise each id goes
                    // through toLong, e.g. [3, 7] becomes [3, 7] as Longs.
                    bindRoomIds = it.roomIds
                        ?.takeIf { ids -> ids.isNotEmpty() }
                        ?.map { id -> id.toLong() } ?: arrayListOf()
                    L.d("EditScene", "bindRoomIds: $bindRoomIds, $it")
                    conditionMatch = ConditionMatch.getByValue(it.matchType)
                }
            )
        }
    }
}
