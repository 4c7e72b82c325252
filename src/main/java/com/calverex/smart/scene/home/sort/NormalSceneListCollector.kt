/*
 * Turns each new scene list into choose items, marking them against the ids currently in the view
 * model's selection, and emits them to the choose item flow.
 */
package com.calverex.smart.scene.home.sort

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.extensions.mapToNormalSceneChooseItem
import com.calverex.smart.scene.model.NormalScene
import kotlinx.coroutines.flow.FlowCollector

internal class NormalSceneListCollector(
    private val viewModel: SceneSortViewModel
) : FlowCollector<List<NormalScene>> {
    override suspend fun emit(value: List<NormalScene>) {
        L.i("SceneSortViewModel", "normalList on collect, normalList size: ${value.size}")
        viewModel._normalSceneChooseItemList.emit(value.map {
            // The selected id list is rebuilt for each scene being mapped.
            it.mapToNormalSceneChooseItem(viewModel.chooseList.map { pt -> pt.first })
        })
    }
}
