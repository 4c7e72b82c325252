/*
 * Applies a single-scene delete result: on success the scene with the matching id is removed from
 * a copy of the scene list, which is then published, and the result is always stored.
 */
package com.calverex.smart.scene.home.sort

import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.succeeded
import kotlinx.coroutines.flow.FlowCollector

internal class DeleteSceneToCloudCollector(
    private val viewModel: SceneSortViewModel,
    private val sceneId: String,
) : FlowCollector<Result<Boolean>> {
    override suspend fun emit(value: Result<Boolean>) {
        if (value.succeeded) {
            // If no scene has that id, the list and the change flag stay as they are.
            viewModel._normalList.value.find { it.id == sceneId }?.let { scene ->
                viewModel._normalList.emit(viewModel._normalList.value
                    .toMutableList()
                    .apply {
                        remove(scene)
                    })
                viewModel.listChanged = true
            }
        }
        viewModel._deleteResult.value = value
    }
}
