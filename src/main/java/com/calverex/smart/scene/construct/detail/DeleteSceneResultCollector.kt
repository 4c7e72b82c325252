/*
 * Forwards each delete result to the view model's delete result flow unchanged, null included.
 */
package com.calverex.smart.scene.construct.detail

import com.calverex.smart.scene.model.result.Result

import kotlinx.coroutines.flow.FlowCollector

class DeleteSceneResultCollector(
    private val viewModel: NormalSceneDetailViewModel
) : FlowCollector<Result<*>?> {
    override suspend fun emit(value: Result<*>?) {
        viewModel._deleteResult.emit(value)
    }
}
