/*
 * Maps a nullable result to the activity's content loading indicator: success hides it with true,
 * error hides it with false, and null or any other state shows it.
 */
package com.calverex.smart.scene.recommend.detail

import com.calverex.smart.scene.model.result.Result

import kotlinx.coroutines.flow.FlowCollector

class InitHeaderViewsLoadingCollector(
    private val activity: RecommendDetailActivity
) : FlowCollector<Result<*>?> {
    override suspend fun emit(value: Result<*>?) {
        if (value is Result.Success) {
            activity.hideContentLoading(true)
        } else if (value is Result.Error) {
            activity.hideContentLoading(false)
        } else {
            activity.showContentLoading()
        }
    }

}
