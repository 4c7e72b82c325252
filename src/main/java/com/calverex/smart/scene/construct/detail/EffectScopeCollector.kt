/*
 * Rebuilds the effect scope parameters each time a non-null scene detail arrives and ignores null
 * emissions.
 */
package com.calverex.smart.scene.construct.detail

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.core.domain.edit.EffectScopeParams
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.constant.ConditionMatch

import kotlinx.coroutines.flow.FlowCollector

class EffectScopeCollector(
    private val viewModel: NormalSceneDetailViewModel
) : FlowCollector<NormalScene?> {
    override suspend fun emit(sceneDetail: NormalScene?) {
        L.d("EditScene", "loadEffectScope() sceneDetail on collect: $sceneDetail")
        sceneDetail?.let {
            val oldValue = viewModel._effectScopeParams.value
            viewModel._effectScopeParams.emit(
                EffectScopeParams().apply {
                    // Preconditions and sub match type are read from the view model's current
                    // scene detail, not from the emitted value. Status conditions are copied from
                    // the previous params so they survive the rebuild.
                    scenePreConditions = viewModel.get_sceneDetail().value?.preConditions
                    statusConditionMatch = ConditionMatch.getByValue(
                        viewModel.get_sceneDetail().value?.subMatchType
                    )
                    statusConditions = oldValue.statusConditions
                })
        }
    }
}
