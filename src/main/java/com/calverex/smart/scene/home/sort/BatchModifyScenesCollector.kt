/*
 * Stores each batch room-modify result on the view model, flagging the scene list as changed only
 * when the result succeeded and carries true.
 */
package com.calverex.smart.scene.home.sort

import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.successOr
import kotlinx.coroutines.flow.FlowCollector

internal class BatchModifyScenesCollector(
    private val viewModel: SceneSortViewModel
) : FlowCollector<Result<Boolean>> {
    override suspend fun emit(value: Result<Boolean>) {
        if (value.successOr(false)) {
            viewModel.listChanged = true
        }
        viewModel._modifyRoomResult.value = value
    }
}
