/*
 * Applies a batch delete result to the view model: success drops the deleted scenes from the scene
 * list and flags it as changed, and every result is stored afterwards.
 */
package com.calverex.smart.scene.home.sort

import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.succeeded
import kotlinx.coroutines.flow.FlowCollector

internal class BatchDeleteScenesCollector(
    private val viewModel: SceneSortViewModel,
    private val finalDelBatchScene: List<NormalScene>
) : FlowCollector<Result<Boolean>> {
    override suspend fun emit(value: Result<Boolean>) {
        if (value.succeeded) {
            // Emits a fresh copy rather than mutating the current list in place, so collectors
            // receive a new list value.
            viewModel._normalList.emit(viewModel._normalList.value
                .toMutableList()
                .apply {
                    removeAll(finalDelBatchScene)
                })
            viewModel.listChanged = true
        }
        viewModel._batchDeleteResult.value = value
    }
}
