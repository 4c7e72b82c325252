/*
 * Asks the activity's view model to refresh the service status each time true is emitted; false
 * values are only logged.
 */
package com.calverex.smart.scene.recommend.detail

import com.calverex.smart.android.common.utils.L

import kotlinx.coroutines.flow.FlowCollector

class InitContentViewsStatusCollector(
    private val activity: RecommendDetailActivity
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        L.d("RecommendSceneDetail", "loadServiceStatusOnce on collect. value: $value")
        if (value) {
            activity.viewModel.refreshServiceStatus()
        }
    }
}
