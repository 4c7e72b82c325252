/*
 * Publishes the conditions carried by each status-conditions result to the view model.
 */
package com.calverex.smart.scene.construct.detail

import com.alibaba.fastjson.JSON
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.model.StatusConditions
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.data

import kotlinx.coroutines.flow.FlowCollector

class StatusConditionsCollector(
    private val viewModel: NormalSceneDetailViewModel
) : FlowCollector<Result<*>> {
    override suspend fun emit(value: Result<*>) {
        L.i("EditScene", "loadEditStatusConditionsUseCase on collect, it.data: ${JSON.toJSONString(value.data)}")
        // The data must be StatusConditions or null, otherwise the cast throws; null data
        // publishes null conditions.
        viewModel.get_statusConditions().emit((value.data as StatusConditions?)?.conditions)
    }
}
