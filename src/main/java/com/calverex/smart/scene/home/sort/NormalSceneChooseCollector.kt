/*
 * Rebuilds the view model's selection from the choose items, keeping only checked ones as id and
 * name pairs, then publishes the selection count.
 */
package com.calverex.smart.scene.home.sort

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.model.manage.NormalSceneChooseItem
import kotlinx.coroutines.flow.FlowCollector

internal class NormalSceneChooseCollector(
    private val viewModel: SceneSortViewModel
) : FlowCollector<List<NormalSceneChooseItem>> {
    override suspend fun emit(value: List<NormalSceneChooseItem>) {
        viewModel.chooseList.clear()
        // A null name is stored as an empty string; the list is cleared first so unchecked items
        // drop out.
        viewModel.chooseList.addAll(
            value
                .filter { it.checked }
                .map { it.id to (it.name ?: "") }
        )
        L.i("SceneSortViewModel", "normalSceneChooseItemList on collect, choose size: ${viewModel.chooseList.size}")
        viewModel._chooseSize.value = viewModel.chooseList.size
    }
}
